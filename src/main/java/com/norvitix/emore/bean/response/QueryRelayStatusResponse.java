/*
 * One page of reposts as Status objects, with a next cursor for the following page and an int
 * total.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.Status;

import java.util.List;

public class QueryRelayStatusResponse extends WeiboResponse {
    public List<Status> reposts;
    public long next_cursor;
    public int total_number;
}
