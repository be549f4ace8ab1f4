/*
 * One page of attitudes with a total count, previous and next cursors for paging, and a hasvisible
 * flag.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.bean.Attitude;

import java.util.List;

public class AttitudeResponse extends WeiboResponse {

    public int total_number;
    public long previous_cursor;
    public long next_cursor;
    public boolean hasvisible;
    public List<Attitude> attitudes;
}
