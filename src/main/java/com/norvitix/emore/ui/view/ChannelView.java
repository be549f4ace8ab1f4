/*
 * View contract that receives a list of head channels to display.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.HeadChannel;

import java.util.List;

public interface ChannelView extends BaseView {

    void showChannels(List<HeadChannel.Channel> data);

}
