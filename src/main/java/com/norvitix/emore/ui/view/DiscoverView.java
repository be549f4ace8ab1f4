package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.FragmentResponse;
import com.norvitix.emore.bean.response.HotSearchTagResponse;

import java.util.List;

/**
 * The discover tab: the hot word its search bar offers and the channels its pages show.
 */
public interface DiscoverView extends BaseView {

    void setHotWord(HotSearchTagResponse.HotWord hotWord);

    void setChannels(List<FragmentResponse.Channel> channels);
}
