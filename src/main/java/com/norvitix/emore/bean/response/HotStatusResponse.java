/*
 * Status list with a long total count and a list of ad entries that carry only an id.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.Status;

import java.util.List;

public class HotStatusResponse extends WeiboResponse {

    public List<Advertise> ad;
    public long total_number;
    public List<Status> statuses;

    public static class Advertise {
        public String id;
    }
}
