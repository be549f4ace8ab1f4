/*
 * Pairs a favorited status with its favorited time, which is kept as a raw string rather than a
 * Date.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.Status;

public class FavoritesCreateResponse extends WeiboResponse {

    public String favorited_time;
    public Status status;
}
