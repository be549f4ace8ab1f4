/*
 * Loads the head channels of a user's card list and shows only those whose ids are in a fixed
 * whitelist, keeping the server's order. loadChannels is the only working entry point; start does
 * nothing, and failures get no handling beyond ErrorMessages.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.bean.HeadChannel;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.net.rx.ResponseCheckTransformer;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.ui.view.ChannelView;
import com.norvitix.emore.di.NetworkModule.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;

public class CardChannelPresenter extends BasePresenter {

    /**
     * Whitelist of eight channel ids, shared by all instances and filled once when the class
     * loads; lookups use List.contains with String equality.
     */
    private static List<String> channelIds = new ArrayList<>();

    static {
        channelIds.add("1");
        channelIds.add("3");
        channelIds.add("60");
        channelIds.add("61");
        channelIds.add("62");
        channelIds.add("64");
        channelIds.add("21");
        channelIds.add("63");
    }

    private StatusApi api;
    private ChannelView view;

    public CardChannelPresenter(StatusApi mHotSearchApi, ChannelView view) {
        this.api = mHotSearchApi;
        this.view = view;
    }


    @Override
    public void start() {

    }

    public void loadChannels(String uid) {
        // The uid fills the single %s placeholder of the query string.
        String q = String.format("100303type=1&q=%s&t=1", uid);

        // retryWhen sits after the response check, so it resubscribes on an error from either the
        // request or that check, as set by RetryWithDelay(3, 100).
        addDisposable(api.getCardList(q, 1, 1, null)
                .compose(ResponseCheckTransformer.create())
                .retryWhen(new RetryWithDelay(3, 100))
                .compose(SchedulerTransformer.create())
                .subscribeWith(new ErrorMessages<CardListResponse>(view) {
                    @Override
                    public void onNext(CardListResponse response) {
                        // Only the first head card is used, and with no head cards the view is
                        // never updated. Example: channels with ids 1, 5 and 60, in that order,
                        // produce a list of 1 and 60.
                        if (response.cardlistInfo.cardlist_head_cards != null && response.cardlistInfo.cardlist_head_cards.size() > 0) {
                            List<HeadChannel.Channel> channel_list = response.cardlistInfo.cardlist_head_cards.get(0).channel_list;
                            List<HeadChannel.Channel> list = new ArrayList<>();
                            for (HeadChannel.Channel channel : channel_list) {
                                if (channelIds.contains(channel.id)) {
                                    list.add(channel);
                                }
                            }
                            CardChannelPresenter.this.view.showChannels(list);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                }));
    }
}
