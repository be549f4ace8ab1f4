/*
 * Place search result: a total count and a list of Serializable Pois entries.
 */
package com.norvitix.emore.bean.response;

import java.io.Serializable;
import java.util.List;

public class AddressResponse extends WeiboResponse {

    public  int total_number;
    public List<Pois> pois;

    public static class Pois implements Serializable {
        public String poiid;
        public String title;
        public String icon;
        /**
         * Longitude and latitude arrive as strings, so they must be parsed before any arithmetic.
         */
        public String lon;
        public String lat;
        public int category;
        public String categorys;
        public String city;
        public String address;
        public String trend;
        public int selected;
        /**
         * Held as a long, so large check-in counts cannot overflow an int.
         */
        public long checkin_user_num;
        public int distance;
        public String scheme;
    }
}
