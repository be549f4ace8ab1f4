/*
 * Backs the search screen with three data sources. Live recommendations come from
 * SearchRecommendApi. Hot search words are read from a SharedPreferences cache and refreshed from
 * StatusApi. A search history list is stored as JSON in the same preferences file. Every history
 * change reloads the stored list, edits it and writes it back, then redraws either the full
 * history or a three-item preview, depending on showingHistory, which toggleHistory flips. Only
 * the latest recommendation request stays alive through searchDisposable, which stop() also
 * cancels.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.SinaSearchRecommend;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.SearchRecommendView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.lib.util.SharedPrefsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchPresenter extends BasePresenter {

    private Context context;
    private SearchRecommendApi searchService;
    private StatusApi hotWordService;
    private SearchRecommendView view;
    /**
     * Handle of the most recent recommendation request; cancelRequest disposes it before a new
     * search starts.
     */
    private io.reactivex.disposables.Disposable searchDisposable;
    /**
     * True while the full history list is shown. It decides whether a history edit redraws the
     * full list or the three-item preview.
     */
    private boolean showingHistory;

    public SearchPresenter(Context context, SearchRecommendApi service,
                           StatusApi hotWordApi, SearchRecommendView view) {
        this.searchService = service;
        this.hotWordService = hotWordApi;
        this.view = view;
        this.context = context;
    }

    /**
     * Reads the hot-word cache lazily. When nothing is stored it returns
     * HotSearchWordResponse.NULL, a sentinel that loadHotWords filters out, instead of null, which
     * an RxJava 2 Observable may not emit.
     */
    public static Observable<HotSearchWordResponse> getCachedHotWords(final Context context) {
        return RxUtils.fromSupplier(new RxUtils.Supplier<HotSearchWordResponse>() {
            @Override
            public HotSearchWordResponse get() throws Exception {
                return loadCachedHotWords();
            }

            public HotSearchWordResponse loadCachedHotWords() throws Exception {
                SharedPrefsManager publicPrefs = new SharedPrefsManager(context);
                String json = publicPrefs.getPrefs("public_sp_file_name")
                        .getString("hot_words_key_v4", null);
                if (!TextUtils.isEmpty(json)) {
                    return GsonUtils.fromJson(json,
                            new com.google.gson.reflect.TypeToken<HotSearchWordResponse>() {}.getType());
                } else {
                    return HotSearchWordResponse.NULL;
                }
            }
        });
    }

    /**
     * Each server response is written to the same cache key that getCachedHotWords reads before it
     * travels downstream, so the next cached read returns the latest words.
     */
    public static Observable<HotSearchWordResponse> fetchHotWords(final Context context,
                                                           StatusApi hotWordService) {
        return hotWordService.getHotSearchWords()
                .compose(IoScheduler.get())
                .doOnNext(new io.reactivex.functions.Consumer<HotSearchWordResponse>() {
                    @Override
                    public void accept(HotSearchWordResponse response) throws Exception {
                        new SharedPrefsManager(context).getPrefs("public_sp_file_name").edit().putString("hot_words_key_v4",
                                GsonUtils.toJson(response)).apply();
                    }
                });
    }


    /**
     * Shows at most three words and passes whether more exist. For example, a five-entry history
     * shows the first three with the flag true, while null or an empty list is passed through with
     * the flag false.
     */
    private void showSuggestions(List<String> words) {
        List<String> show = words;
        int len = words != null ? words.size() : 0;
        if (words != null && words.size() > 0) {
            show = trimToThree(words);
        } else {
            show = words;
        }
        view.showSearchWords(show, len > 3);
    }

    /**
     * subList returns a view backed by the original list, not a copy.
     */
    private List<String> trimToThree(List<String> words) {
        return words != null && words.size() > 0 ?
                words.subList(0, Math.min(3, words.size()))
                : words;
    }

    /**
     * Returns null rather than an empty list when no history is stored, and callers check for that
     * case.
     */
    private List<String> loadSearchHistory() {
        SharedPrefsManager publicPrefs = new SharedPrefsManager(context);
        String json = publicPrefs.getPrefs("public_sp_file_name")
                .getString("cache_search_history_key", null);
        List<String> historyList = null;
        if (!TextUtils.isEmpty(json)) {
            historyList = GsonUtils.fromJson(json,
                    new com.google.gson.reflect.TypeToken<List<String>>(){}.getType());
        }

        return historyList;
    }

    private void cancelRequest() {
        // Checking isDisposed lets this run repeatedly, from both search and stop, without
        // disposing twice.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    public void search(String term) {
        cancelRequest();
        // The new request replaces the handle, so after each new term only the latest request's
        // recommendations can reach the view.
        searchDisposable = searchService.searchRecommend(term)
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {
                    public void onRecommends(List<SinaSearchRecommend.Recommend> recommends) {
                        if (recommends != null && recommends.size() > 0) {
                            // Null entries are removed in place before the list is handed to the
                            // view. A null or empty list is reported as null.
                            for (Iterator<SinaSearchRecommend.Recommend> iterator = recommends.iterator();
                                 iterator.hasNext();) {
                                SinaSearchRecommend.Recommend next =  iterator.next();
                                if (next == null) {
                                    iterator.remove();
                                }
                            }
                            SearchPresenter.this.view.showRecommends(recommends);
                        } else {
                            SearchPresenter.this.view.showRecommends(null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onRecommends((List) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });
        // The same request is also registered through addDisposable, alongside its own handle.
        addDisposable(searchDisposable);
    }

    @Override
    public void stop() {
        // Runs the base stop first, then disposes the pending recommendation request.
        super.stop();
        cancelRequest();
    }

    public void addSearchHistory(String keyword) {
        List<String> historyList = loadSearchHistory();
        if (historyList != null) {
            // Only the first entry that is empty or equals keyword is removed, because of the
            // break. For example, [a, b, c] with keyword b becomes [a, c], then b is put first,
            // giving [b, a, c].
            for (Iterator<String> iterator = historyList.iterator(); iterator.hasNext();) {
                String next = iterator.next();
                if (TextUtils.isEmpty(next) || next.equals(keyword)) {
                    iterator.remove();
                    break;
                }
            }
        } else {
            historyList = new ArrayList<>();
        }

        historyList.add(0, keyword);
        // Keeps at most the 15 newest entries; adding a sixteenth drops the oldest one at the end.
        historyList = historyList.subList(0, Math.min(15, historyList.size()));
        new SharedPrefsManager(context).getPrefs("public_sp_file_name").edit().putString(
                "cache_search_history_key",
                GsonUtils.toJson(historyList)
        ).apply();

        if (showingHistory) {
            view.showHistory(historyList);
        } else {
            showSuggestions(historyList);
        }
    }

    public void loadHotWords() {
        // concat subscribes to the cache first and to the network only after the cache completes.
        // Cached words are therefore shown at once and later replaced by fresh ones. The filter
        // drops null and the NULL sentinel from either source.
        addDisposable(Observable.concat(
                getCachedHotWords(context),
                fetchHotWords(context, hotWordService)
                ).filter(new io.reactivex.functions.Predicate<HotSearchWordResponse>() {
                    @Override
                    public boolean test(HotSearchWordResponse hotSearchWordResponse) throws Exception {
                        return hotSearchWordResponse != null && hotSearchWordResponse != HotSearchWordResponse.NULL;
                    }
                })
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {
                    public void onHotWords(HotSearchWordResponse hotWords) {
                        try {
                            // The words come from card_group index 1 of the first card. A shorter
                            // group list or a missing field throws, and the catch turns that into
                            // showing nothing.
                            if (hotWords != null && hotWords.cards != null && hotWords.cards.size() > 0) {
                                SearchPresenter.this.view.showHotWords(hotWords.cards.get(0).card_group.get(1).group);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onHotWords((HotSearchWordResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                }));
    }

    public void removeSearchHistory(String keyword) {
        List<String> historyList = loadSearchHistory();
        if (historyList != null && historyList.size() > 0) {
            // List.remove(Object) removes only the first matching entry.
            historyList.remove(keyword);
        }
        new SharedPrefsManager(context).getPrefs("public_sp_file_name").edit().putString(
                "cache_search_history_key",
                GsonUtils.toJson(historyList)
        ).apply();

        if (showingHistory) {
            view.showHistory(historyList);
        } else {
            showSuggestions(historyList);
        }
    }

    /**
     * Shows the three-item preview through showSuggestions, not the full list.
     */
    public void showHistory() {
        List<String> history = loadSearchHistory();
        showSuggestions(history);
    }

    public void showHistoryList() {
        List<String> historyList = loadSearchHistory();
        view.showHistory(historyList);
    }

    /**
     * Switches between the preview and the full list, drawing first and then flipping
     * showingHistory.
     */
    public void toggleHistory() {
        if (showingHistory) {
            showHistory();
            showingHistory = false;
        } else {
            showHistoryList();
            showingHistory = true;
        }
    }

    public void clearSearchHistory() {
        // On Android, putString with a null value removes the key, so loadSearchHistory afterwards
        // returns null.
        new SharedPrefsManager(context).getPrefs("public_sp_file_name").edit().putString(
                "cache_search_history_key",
                null
        ).apply();
        // The view is cleared with no words and no more-flag.
        view.showSearchWords(null, false);
    }
}
