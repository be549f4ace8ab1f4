/*
 * Feeds the discover screen a hot search word and a set of channels. Both loaders first show
 * whatever JSON was cached in shared preferences. They then request fresh data on the IO scheduler
 * and, on the main scheduler, show it and overwrite the cache. The channels field links the two
 * steps of loadChannels: the cached list is kept there so the network result can be compared
 * against it.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.FragmentResponse;
import com.norvitix.emore.bean.response.HotSearchTagResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.DiscoverView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.lib.util.SharedPrefsManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotSearchPresenter2 extends BasePresenter {

    // only channels with these ids are shown
    private static ArrayList<Integer> channelIds = new ArrayList<>();
    static {
        channelIds.add(1002);
        channelIds.add(1001);
    }

    private StatusApi repository;
    private DiscoverView view;
    private Context context;
    /**
     * Last channel list shown; null until a cache read or a network result sets it.
     */
    private List<FragmentResponse.Channel> channels;

    public HotSearchPresenter2(Context context, DiscoverView view, StatusApi repository) {
        this.repository = repository;
        this.view = view;
        this.context = context;
    }

    public void loadHotWords() {
        SharedPrefsManager manager = new SharedPrefsManager(context);
        String lastSave = manager.getPrefs("public_sp_file_name").getString("key_name_hot_word", null);
        // An absent key yields null, and isEmpty treats null and "" alike, so the view is touched
        // only when something was cached.
        if (!TextUtils.isEmpty(lastSave)) {
            HotSearchTagResponse.HotWord searchTag = GsonUtils.fromJson(lastSave,
                    new TypeToken<HotSearchTagResponse.HotWord>(){}.getType());
            view.setHotWord(searchTag);
        }

        // The cached word is shown first and the network result replaces it; if the request fails,
        // the cached word stays.
        addDisposable(repository.getHotSearchTag().compose(IoScheduler.get())
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {

                    public void onSuccess(HotSearchTagResponse hotSearchTagResponse) {
                        // An empty response leaves both the view and the cache unchanged.
                        if (hotSearchTagResponse.getHotwords().isEmpty()) {
                            return;
                        }
                        // Only the first hot word is shown and cached.
                        HotSearchTagResponse.HotWord searchTag = hotSearchTagResponse.getHotwords().get(0);
                        HotSearchPresenter2.this.view.setHotWord(searchTag);
                        new SharedPrefsManager(HotSearchPresenter2.this.context).getPrefs("public_sp_file_name").edit()
                                .putString("key_name_hot_word", GsonUtils.toJson(searchTag))
                                .apply();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((HotSearchTagResponse) o);
                    }

                    @Override
                    protected boolean isErrorHandled(Throwable t) {
                        return true;
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }

    public void loadChannels() {
        SharedPrefsManager manager = new SharedPrefsManager(context);
        String str = manager.getPrefs("public_sp_file_name").getString("hot_page_fragment_tag", null);
        if (!TextUtils.isEmpty(str)) {
            channels = GsonUtils.fromJson(str, new TypeToken<List<FragmentResponse.Channel>>(){}.getType());
            view.setChannels(channels);
        }

        addDisposable(repository.getFragment("231109").compose(IoScheduler.get())
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {
                    public void onSuccess(FragmentResponse fragmentResponse) {
                        // Filtering changes the response's own list, and that same list then
                        // becomes the channels field.
                        Iterator<FragmentResponse.Channel> iterator = fragmentResponse.channel_list.iterator();
                        while (iterator.hasNext()) {
                            FragmentResponse.Channel channel = iterator.next();
                            if (!channelIds.contains(channel.id)) {
                                iterator.remove();
                            }
                        }

                        // List.equals compares element by element in order, so the view and the
                        // cache are updated only when the filtered list differs. With no cache,
                        // channels is null and the comparison always differs.
                        if (!fragmentResponse.channel_list.equals(channels)) {
                            channels = fragmentResponse.channel_list;
                            HotSearchPresenter2.this.view.setChannels(channels);
                            // The filtered list, not the full response, is what gets cached, so
                            // the next cache read is already filtered.
                            new SharedPrefsManager(HotSearchPresenter2.this.context).getPrefs("public_sp_file_name").edit()
                                    .putString("hot_page_fragment_tag", GsonUtils.toJson(channels))
                                    .apply();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((FragmentResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }


}
