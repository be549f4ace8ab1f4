package com.norvitix.emore.database.bean;

import com.norvitix.emore.bean.ContinueTag;
import com.norvitix.emore.bean.PageInfo;
import com.norvitix.emore.bean.ShortUrl;
import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.bean.TagStruct;
import com.norvitix.emore.bean.weibo.Title;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A post, read by Gson from the server's JSON and stored by StatusDao; its author is stored in
 * the USER table under user_id.
 */
public class Status implements Serializable {

    private Date created_at;
    private Long id;
    private String mid;
    private String idstr;
    private String text;
    private String source;
    private Boolean favorited;
    private Boolean truncated;
    private String in_reply_to_status_id;
    private String in_reply_to_user_id;
    private String in_reply_to_screen_name;
    private String thumbnail_pic;
    private String bmiddle_pic;
    private String original_pic;
    private Integer reposts_count;
    private Integer comments_count;
    private Integer attitudes_count;
    private Integer mlevel;
    private Long update_time;
    private Integer attitudes_status;
    private Boolean isLongText;
    private Long user_id;
    private int is_show_bulletin;
    private int reads_count;
    private Visible visible;
    private LinkedHashMap<String, StatusImageInfo> pic_infos;
    private Geo geo;
    private Status retweeted_status;
    private LongText longText;
    private List<String> pic_ids;
    private List<ShortUrl> url_struct;
    private PageInfo page_info;
    private Title title;
    private List<TopicStruct> topic_struct;
    private List<TagStruct> tag_struct;
    private ContinueTag continue_tag;
    private User user;

    private LikeStatus like_status;

    public Status() {
    }

    /**
     * Arguments follow the STATUS column order that StatusDao.readEntity reads.
     */
    public Status(Date created_at, Long id, String mid, String idstr, String text, String source,
            Boolean favorited, Boolean truncated, String in_reply_to_status_id,
            String in_reply_to_user_id, String in_reply_to_screen_name, String thumbnail_pic,
            String bmiddle_pic, String original_pic, Integer reposts_count, Integer comments_count,
            Integer attitudes_count, Integer mlevel, Long update_time, Integer attitudes_status,
            Boolean isLongText, Long user_id, int is_show_bulletin, int reads_count,
            Visible visible, LinkedHashMap<String, StatusImageInfo> pic_infos, Geo geo,
            Status retweeted_status, LongText longText, List<String> pic_ids,
            List<ShortUrl> url_struct, PageInfo page_info, Title title,
            List<TopicStruct> topic_struct, List<TagStruct> tag_struct, ContinueTag continue_tag) {
        this.created_at = created_at;
        this.id = id;
        this.mid = mid;
        this.idstr = idstr;
        this.text = text;
        this.source = source;
        this.favorited = favorited;
        this.truncated = truncated;
        this.in_reply_to_status_id = in_reply_to_status_id;
        this.in_reply_to_user_id = in_reply_to_user_id;
        this.in_reply_to_screen_name = in_reply_to_screen_name;
        this.thumbnail_pic = thumbnail_pic;
        this.bmiddle_pic = bmiddle_pic;
        this.original_pic = original_pic;
        this.reposts_count = reposts_count;
        this.comments_count = comments_count;
        this.attitudes_count = attitudes_count;
        this.mlevel = mlevel;
        this.update_time = update_time;
        this.attitudes_status = attitudes_status;
        this.isLongText = isLongText;
        this.user_id = user_id;
        this.is_show_bulletin = is_show_bulletin;
        this.reads_count = reads_count;
        this.visible = visible;
        this.pic_infos = pic_infos;
        this.geo = geo;
        this.retweeted_status = retweeted_status;
        this.longText = longText;
        this.pic_ids = pic_ids;
        this.url_struct = url_struct;
        this.page_info = page_info;
        this.title = title;
        this.topic_struct = topic_struct;
        this.tag_struct = tag_struct;
        this.continue_tag = continue_tag;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean getFavorited() {
        return favorited;
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    public Boolean getTruncated() {
        return truncated;
    }

    public void setTruncated(Boolean truncated) {
        this.truncated = truncated;
    }

    public String getIn_reply_to_status_id() {
        return in_reply_to_status_id;
    }

    public void setIn_reply_to_status_id(String in_reply_to_status_id) {
        this.in_reply_to_status_id = in_reply_to_status_id;
    }

    public String getIn_reply_to_user_id() {
        return in_reply_to_user_id;
    }

    public void setIn_reply_to_user_id(String in_reply_to_user_id) {
        this.in_reply_to_user_id = in_reply_to_user_id;
    }

    public String getIn_reply_to_screen_name() {
        return in_reply_to_screen_name;
    }

    public void setIn_reply_to_screen_name(String in_reply_to_screen_name) {
        this.in_reply_to_screen_name = in_reply_to_screen_name;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }

    public String getBmiddle_pic() {
        return bmiddle_pic;
    }

    public void setBmiddle_pic(String bmiddle_pic) {
        this.bmiddle_pic = bmiddle_pic;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public void setOriginal_pic(String original_pic) {
        this.original_pic = original_pic;
    }

    public Integer getReposts_count() {
        return reposts_count;
    }

    public void setReposts_count(Integer reposts_count) {
        this.reposts_count = reposts_count;
    }

    public Integer getComments_count() {
        return comments_count;
    }

    public void setComments_count(Integer comments_count) {
        this.comments_count = comments_count;
    }

    public Integer getAttitudes_count() {
        return attitudes_count;
    }

    public void setAttitudes_count(Integer attitudes_count) {
        this.attitudes_count = attitudes_count;
    }

    public Integer getMlevel() {
        return mlevel;
    }

    public void setMlevel(Integer mlevel) {
        this.mlevel = mlevel;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Integer getAttitudes_status() {
        return attitudes_status;
    }

    public void setAttitudes_status(Integer attitudes_status) {
        this.attitudes_status = attitudes_status;
    }

    public Boolean getIsLongText() {
        return isLongText;
    }

    public void setIsLongText(Boolean isLongText) {
        this.isLongText = isLongText;
    }

    /**
     * Statuses read by Gson carry only the user object, so its id stands in until user_id is set.
     */
    public Long getUser_id() {
        return user_id != null || user == null ? user_id : user.getId();
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public int getIs_show_bulletin() {
        return is_show_bulletin;
    }

    public void setIs_show_bulletin(int is_show_bulletin) {
        this.is_show_bulletin = is_show_bulletin;
    }

    public int getReads_count() {
        return reads_count;
    }

    public void setReads_count(int reads_count) {
        this.reads_count = reads_count;
    }

    public Visible getVisible() {
        return visible;
    }

    public void setVisible(Visible visible) {
        this.visible = visible;
    }

    public LinkedHashMap<String, StatusImageInfo> getPic_infos() {
        return pic_infos;
    }

    public void setPic_infos(LinkedHashMap<String, StatusImageInfo> pic_infos) {
        this.pic_infos = pic_infos;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public Status getRetweeted_status() {
        return retweeted_status;
    }

    public void setRetweeted_status(Status retweeted_status) {
        this.retweeted_status = retweeted_status;
    }

    public LongText getLongText() {
        return longText;
    }

    public void setLongText(LongText longText) {
        this.longText = longText;
    }

    public List<String> getPic_ids() {
        return pic_ids;
    }

    public void setPic_ids(List<String> pic_ids) {
        this.pic_ids = pic_ids;
    }

    public List<ShortUrl> getUrl_struct() {
        return url_struct;
    }

    public void setUrl_struct(List<ShortUrl> url_struct) {
        this.url_struct = url_struct;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public List<TopicStruct> getTopic_struct() {
        return topic_struct;
    }

    public void setTopic_struct(List<TopicStruct> topic_struct) {
        this.topic_struct = topic_struct;
    }

    public List<TagStruct> getTag_struct() {
        return tag_struct;
    }

    public void setTag_struct(List<TagStruct> tag_struct) {
        this.tag_struct = tag_struct;
    }

    public ContinueTag getContinue_tag() {
        return continue_tag;
    }

    public void setContinue_tag(ContinueTag continue_tag) {
        this.continue_tag = continue_tag;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public LikeStatus getLike_status() {
        return like_status;
    }

    /**
     * Set on a status that a user liked: when the like was made.
     */
    public static class LikeStatus implements Serializable {
        public String like_create_time;
    }
}
