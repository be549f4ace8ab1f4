/*
 * onRefresh fetches one page of the user's posts, 20 posts a page, filtered to posts with
 * pictures. On the IO scheduler it turns each post into one entry per picture; on the main thread
 * the entries are appended and only the new range is redrawn. The loading flag keeps a second call
 * from starting while one is running. page moves on only after a success, so after a failure the
 * same page is asked for again.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.view.PicPagedView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * The pictures of one user's posts, newest first, a page of posts at a time: each picture with
 * its middle and large sizes and the post it belongs to.
 */
public class CardPicPresenter extends BasePresenter {

    /**
     * The timeline's feature that keeps the posts with pictures.
     */
    private static final int FEATURE_PICTURES = 2;

    private final long uid;
    private final PicPagedView view;
    private final StatusApi statusApi;
    private final List<Card.Pic> pics = new ArrayList<>();
    private int page = 1;
    private boolean loading;

    public CardPicPresenter(long uid, PicPagedView view, StatusApi statusApi) {
        this.uid = uid;
        this.view = view;
        this.statusApi = statusApi;
    }

    /**
     * Loads the next page; the first call loads the first.
     */
    public void onRefresh() {
        // A call made while a page is loading is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        addDisposable(statusApi.getUserStatuses(uid, FEATURE_PICTURES, 0, 0, page, 20)
                .map(new Function<QueryStatusResponse, List<Card.Pic>>() {
                    @Override
                    public List<Card.Pic> apply(QueryStatusResponse response) {
                        List<Card.Pic> loaded = new ArrayList<>();
                        if (response.statuses != null) {
                            for (Status status : response.statuses) {
                                // Posts without picture ids or picture infos add nothing, so a
                                // page of such posts yields an empty list.
                                if (status.getPic_ids() == null || status.getPic_infos() == null) {
                                    continue;
                                }
                                for (String id : status.getPic_ids()) {
                                    // Pictures follow the order of pic_ids. An id with no info, or
                                    // whose info has no middle size, is skipped.
                                    StatusImageInfo info = status.getPic_infos().get(id);
                                    if (info != null && info.bmiddle != null) {
                                        Card.Pic pic = new Card.Pic();
                                        pic.pic_middle = info.bmiddle.url;
                                        // When there is no largest size, the middle url serves as
                                        // the big one as well.
                                        pic.pic_big = info.largest != null ? info.largest.url : info.bmiddle.url;
                                        pic.mblog = status;
                                        loaded.add(pic);
                                    }
                                }
                            }
                        }
                        return loaded;
                    }
                })
                .compose(IoScheduler.<List<Card.Pic>>get())
                .compose(MainScheduler.<List<Card.Pic>>get())
                .subscribeWith(new ErrorMessages<List<Card.Pic>>(view) {
                    @Override
                    public void onNext(List<Card.Pic> loaded) {
                        loading = false;
                        pics.addAll(loaded);
                        // Entries are appended at the old size: 40 held plus 12 new gives
                        // showListRange(pics, 40, 12).
                        CardPicPresenter.this.view.showListRange(pics, pics.size() - loaded.size(), loaded.size());
                        CardPicPresenter.this.view.setLoadingMore(false);
                        // setRefreshing gets false only when the page brought no pictures.
                        CardPicPresenter.this.view.setRefreshing(!loaded.isEmpty());
                        page++;
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Clearing the flag lets the next call retry. page is unchanged, so that
                        // call asks for the same page.
                        loading = false;
                        CardPicPresenter.this.view.setLoadingMore(false);
                    }
                }));
    }
}
