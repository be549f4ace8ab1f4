/*
 * A reply that lists this account's groups as database Group beans.
 */
package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Group;

import java.util.List;

public class GroupResponse extends WeiboResponse {

    public List<Group> lists;
}
