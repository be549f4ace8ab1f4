package com.norvitix.emore.bean;

import com.norvitix.emore.database.bean.User;

import java.util.List;

/**
 * Search recommendation list whose entries may each carry a user.
 */
public class SinaSearchRecommend {

    public List<Recommend> data;

    public static class Recommend {

        public String type;
        public String scheme;
        public String desc;
        public User user;

        /**
         * True only when type equals "user" and user is non-null. A null type gives false rather
         * than throwing.
         */
        public boolean isUser() {
            return "user".equals(type) && user != null;
        }
    }
}
