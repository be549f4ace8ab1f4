/*
 * One comment thread page holding a root comment, lists of root comments and replies, a total
 * count, the parent status, filter group header and options, and paging through max_id and
 * max_id_type. TopHotStructs wraps a CallBackStruct carrying both max and since cursors, plus an
 * insert position.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.RootComment;
import com.norvitix.emore.database.bean.Status;

import java.util.List;

public class FloorCommentResponse extends WeiboResponse {
    public long id;
    public Comment rootComment;
    public List<RootComment> root_comments;
    public List<Comment> comments;
    public int total_number;
    public TopHotStructs top_hot_structs;
    public FilterGroupInfo filter_group_info;
    public List<FilterGroup> filter_group;
    public Status status;
    public int state_code;
    public long max_id;
    public int max_id_type;
    /**
     * Inner (non-static) class, so code that creates one needs an enclosing FloorCommentResponse,
     * as in response.new CallBackStruct().
     */
    public class CallBackStruct {
        public long max_id;
        public int max_id_type;
        public long since_id;
        public int since_id_type;
    }

    public static class TopHotStructs {
        public CallBackStruct call_back_struct;
        public int insert_position;
    }

    public static class FilterGroupInfo {
        public String icon;
        public String icon_scheme;
        public String icon_name;
        public String title;
    }

    public static class FilterGroup {
        /**
         * An int rather than a boolean, so compare it against a number.
         */
        public int isDefault;
        public String title;
        public String scheme;
        public String param;
    }
}
