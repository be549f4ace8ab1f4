/*
 * A reply listing the user's favourites; each entry wraps the favourited status.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.Status;

import java.util.List;

public class QueryFavoritesResponse extends WeiboResponse {

    public List<Favorite> favorites;

    public static class Favorite {
        public Status status;
    }
}
