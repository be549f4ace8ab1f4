/*
 * List of topics, each Serializable and holding just a content string.
 */
package com.norvitix.emore.bean.response;

import java.io.Serializable;
import java.util.List;

public class SearchHotTopicResponse extends WeiboResponse {

    public List<Topic> data;

    public static class Topic implements Serializable {
        public String content;
    }
}
