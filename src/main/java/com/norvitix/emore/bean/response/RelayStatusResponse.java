/*
 * The statuses field holds one Status, not a list.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.Status;

public class RelayStatusResponse extends WeiboResponse {

    public Status statuses;

}
