/*
 * A list of users with their total count, plus the inherited error fields.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.User;

import java.util.List;

public class StatusAttitudesResponse extends WeiboResponse {

    public int total_number;
    public List<User> users;
}
