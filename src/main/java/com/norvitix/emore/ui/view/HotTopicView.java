/*
 * View contract that receives a list of hot topics from a search response.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.SearchHotTopicResponse;

import java.util.List;

public interface HotTopicView extends BaseView {

    void showTopics(List<SearchHotTopicResponse.Topic> data);

}
