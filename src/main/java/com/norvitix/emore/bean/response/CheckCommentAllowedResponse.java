/*
 * Comment permission check result: whether commenting is allowed, a privilege value, a
 * picture-comment flag and a relation code.
 */
package com.norvitix.emore.bean.response;

public class CheckCommentAllowedResponse extends WeiboResponse {
    public boolean allow_comment;
    public long comment_privilege;
    public boolean pic_cmt_in;
    public int relation;
}
