/*
 * Channel list with a menu scheme and a show_menu flag. Each Channel carries display and refresh
 * settings and optional sub-tags, and is identified only by its containerid.
 */
package com.norvitix.emore.bean.response;

import java.util.List;

public class FragmentResponse extends WeiboResponse {

    public List<Channel> channel_list;
    public String menu_scheme;
    public boolean show_menu;

    public static class Channel {
        public int id;
        public int must_show;
        public int autorefresh_interval;
        public String containerid;
        public String type;
        public String scheme;
        public int default_add;
        public String name;
        public int tipunread_interval;
        public List<SubTag> sub_tags;

        /**
         * Two channels are equal when their containerid values match, including both being null.
         * Name, scheme and every other field are ignored, so list contains() or a HashSet finds a
         * channel by containerid alone.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Channel)) return false;
            Channel other = (Channel) o;
            return containerid == null ? other.containerid == null : containerid.equals(other.containerid);
        }

        /**
         * Consistent with equals: a null containerid hashes to 0, otherwise the string hash is
         * used, so equal channels always share a hash.
         */
        @Override
        public int hashCode() {
            return containerid == null ? 0 : containerid.hashCode();
        }

        public static class SubTag {
            public String scheme;
            public String name;
        }
    }
}
