/*
 * Timeline page holding statuses, advertise and mark strings, a has_unread value and an interval.
 * since_id, max_id and both cursors support paging in either direction, and every number is a
 * long.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.Status;

import java.util.List;

public class QueryStatusResponse extends WeiboResponse {

    public List<String> advertises;
    public List<Status> statuses;
    public long has_unread;
    public long interval;
    public long since_id;
    public long previous_cursor;
    public long max_id;
    public long total_number;
    public long next_cursor;
    public List<String> marks;
}
