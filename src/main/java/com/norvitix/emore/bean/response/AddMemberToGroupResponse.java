/*
 * Group record with numeric and string ids, name, description, profile image URL, mode, a visible
 * int, a User, like and member counts, and a Date creation time, plus the inherited error fields.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.User;

import java.util.Date;

public class AddMemberToGroupResponse extends WeiboResponse {

    public Date created_at;
    public long id;
    public String idstr;
    public String name;
    public String description;
    public String profile_image_url;
    public String mode;
    public int visible;
    public User user;
    public int like_count;
    public int member_count;
}
