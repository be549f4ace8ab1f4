/*
 * Groups arrive nested: a list of GroupTeam sections, each with a title, a type and its own list
 * of Group entries, plus a total count.
 */
package com.norvitix.emore.bean.response;

import java.io.Serializable;
import java.util.List;

public class AllGroupResponse extends WeiboResponse {
    public List<GroupTeam> groups;
    public int total_number;

    /**
     * Not Serializable, unlike Group, so only individual Group entries can go through Java
     * serialization.
     */
    public static class GroupTeam {
        public String title;
        public int group_type;
        public List<Group> group;
    }

    public static class Group implements Serializable {
        public int frequency;
        public int count;
        public String title;
        public String navigation_title;
        /**
         * Group and user ids are kept as strings, not numbers.
         */
        public String gid;
        public String uid;
        public int sysgroup;
        public String type;
    }
}
