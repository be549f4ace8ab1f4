/*
 * A page of comments and a separate hot comments list, with a total count and a next cursor.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.bean.Comment;

import java.util.List;

public class QueryStatusCommentResponse extends WeiboResponse {

    public List<Comment> comments;
    public int total_number;
    public long next_cursor;
    public List<Comment> hot_comments;
}
