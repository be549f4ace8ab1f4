/*
 * One comment on a status: its text, author, time, likes, the status it belongs to and the comment
 * it answers. It also holds its attached pictures and the link and topic annotations of its text.
 */
package com.norvitix.emore.bean;

import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.TopicStruct;
import com.norvitix.emore.database.bean.User;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class Comment implements Serializable {

    public long id;
    public long rootid;
    public String text;
    public String source;
    public String scheme;
    public Date created_at;
    public User user;
    public Status status;
    /**
     * The comment this one replies to, of the same shape, so a reply chain can be followed step by
     * step.
     */
    public Comment reply_comment;
    public boolean liked;
    public int like_counts;
    public List<String> pic_ids;
    /**
     * A LinkedHashMap keeps the pictures in the order they were put in.
     */
    public LinkedHashMap<String, CommentImageInfo> pic_infos;
    public List<ShortUrl> url_struct;
    public List<TopicStruct> topic_struct;
}
