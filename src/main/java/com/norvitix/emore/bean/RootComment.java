package com.norvitix.emore.bean;

import com.norvitix.emore.database.bean.User;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A top-level comment of a floor list, with the first replies under it.
 */
public class RootComment implements Serializable {

    public long id;
    public User user;
    public String source;
    public Date created_at;
    public boolean liked;
    public boolean isLikedByMblogAuthor;
    public int like_counts;
    public List<Comment> comments;
    /**
     * The link to the full reply list, when there are more replies than comments holds.
     */
    public Object more_info;
    public List<String> pic_ids;
    public LinkedHashMap<String, CommentImageInfo> pic_infos;
}
