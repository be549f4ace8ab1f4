/*
 * refresh and loadMore both go through load, which fetches one page on IO and delivers it on the
 * main thread. The page's plain cards replace the held list on page 1 and are appended on later
 * pages; page then points at the following page. On success, follow and unfollow rewrite the first
 * button of each held card whose uid matches, so the list shows the new relationship without a
 * reload. unblockAll reloads from page 1. Every subscription goes to the base class, so stop drops
 * requests that are still running.
 */
package com.norvitix.emore.presenter;

import android.app.Activity;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.Button;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.CardListView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * Pages the cards of one container, 20 a page, and follows or unfollows the user of a card. The
 * list holds the cards that are no group of cards; a response whose cards come in groups reaches
 * onCardsLoaded first, for a subclass to show them. type is the list's kind as the screen gives it
 * (1 all, 2 by latest post); the container decides what the server lists.
 */
public class ActivityPresenter extends BasePresenter implements ActivityCallback {

    protected final Activity context;
    private final String containerId;
    private final StatusApi statusApi;
    private final UserApi userApi;
    private final CardListView view;
    private final List<Card> cards = new ArrayList<>();
    /**
     * The page loadMore asks for. It is set only after a success, so after a failure the same page
     * is asked for again.
     */
    private int page;

    public ActivityPresenter(Activity context, String containerId, int type, StatusApi statusApi, UserApi userApi,
                             UserDataSource userDataSource, GroupApi groupApi, CardListView view) {
        this.context = context;
        this.containerId = containerId;
        this.statusApi = statusApi;
        this.userApi = userApi;
        this.view = view;
    }

    /**
     * The whole response, before its plain cards reach the list.
     */
    protected void onCardsLoaded(CardListResponse response) {
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(page);
    }

    private void load(final int pageToLoad) {
        // doOnTerminate ends the refresh indicator whether the request succeeds or fails.
        addDisposable(statusApi.getCardList(containerId, pageToLoad, 20, null)
                .compose(IoScheduler.<CardListResponse>get())
                .compose(MainScheduler.<CardListResponse>get())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<CardListResponse>(view) {
                    @Override
                    public void onNext(CardListResponse response) {
                        onCardsLoaded(response);
                        List<Card> loaded = new ArrayList<>();
                        if (response.cards != null) {
                            for (Card card : response.cards) {
                                // Cards that carry a card_group are groups. Only plain cards are
                                // kept, so a page made only of groups adds nothing to the list.
                                if (card.card_group == null) {
                                    loaded.add(card);
                                }
                            }
                        }
                        // Page 1 replaces the list and redraws it whole. A later page is appended
                        // and only the new range is redrawn, from the old size: 20 held plus 15
                        // loaded gives showListRange(cards, 20, 15).
                        if (pageToLoad == 1) {
                            cards.clear();
                            cards.addAll(loaded);
                            ActivityPresenter.this.view.showList(cards);
                        } else {
                            cards.addAll(loaded);
                            ActivityPresenter.this.view.showListRange(cards, cards.size() - loaded.size(), loaded.size());
                        }
                        // setRefreshing gets false only when the page brought no plain cards.
                        ActivityPresenter.this.view.setRefreshing(!loaded.isEmpty());
                        // page is derived from the requested page rather than incremented, so a
                        // refresh puts paging back at page 2 whatever was loaded before.
                        page = pageToLoad + 1;
                    }
                }));
    }

    @Override
    public void follow(final String scheme, final String uid) {
        // Long.parseLong throws NumberFormatException on a uid that is not a number, before any
        // request is made.
        addDisposable(userApi.follow(Long.parseLong(uid))
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .subscribeWith(new ErrorMessages<User>(view) {
                    @Override
                    public void onNext(User user) {
                        // The returned user says whether they follow back, which picks
                        // relationship 3 over 2.
                        setFollowing(uid, true, user.getFollow_me());
                    }
                }));
    }

    @Override
    public void unfollow(final String scheme, final String uid) {
        addDisposable(userApi.unfollow(Long.parseLong(uid))
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .subscribeWith(new ErrorMessages<User>(view) {
                    @Override
                    public void onNext(User user) {
                        // Unfollowing clears both flags, whatever the returned user says.
                        setFollowing(uid, false, false);
                    }
                }));
    }

    /**
     * Marks the follow button of uid's card as following or not, and redraws the card.
     */
    private void setFollowing(String uid, boolean following, boolean followMe) {
        // Every card whose first button carries the uid is updated, not only the first match, and
        // each changed position is redrawn.
        for (int i = 0; i < cards.size(); i++) {
            List<Button> buttons = cards.get(i).buttons;
            Button button = buttons != null && !buttons.isEmpty() ? buttons.get(0) : null;
            // Cards without buttons, and buttons without params, are skipped; calling equals on
            // uid copes with a missing uid entry.
            if (button != null && button.params != null && uid.equals(button.params.get("uid"))) {
                button.sub_type = following ? 1 : 0;
                // relationship is 3 when each follows the other, 2 when only the user follows, and
                // 0 when not following. sub_type is 1 or 0 by the same following flag.
                button.relationship = following ? (followMe ? 3 : 2) : 0;
                view.notifyItemChanged(cards, i);
            }
        }
    }

    @Override
    public void unblockAll() {
        addDisposable(userApi.unblockAll()
                .compose(IoScheduler.<WeiboResponse>get())
                .compose(MainScheduler.<WeiboResponse>get())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                    @Override
                    public void onNext(WeiboResponse response) {
                        // The list is reloaded from page 1 so that it reflects the lifted blocks.
                        refresh();
                    }
                }));
    }
}
