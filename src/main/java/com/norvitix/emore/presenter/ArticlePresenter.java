/*
 * Shows one long-form article by id. start also loads the signed-in user for the author area.
 * loadArticle fetches the article and keeps its embedded status, then parses the HTML content into
 * display items in a second background step before handing both to the view. Either a failed fetch
 * or a failed parse shows the empty state. Of the status events this presenter receives, only
 * attitude changes have an effect, and only for the article's own status once loadArticle has
 * succeeded.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.Article;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.keys.AttitudeEvent;
import com.norvitix.emore.keys.CountEvent;
import com.norvitix.emore.net.rx.ResponseCheckTransformer;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.html.HtmlParser;
import com.norvitix.emore.ui.view.ArticleView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ArticlePresenter extends StatusPresenter<ArticleView> {

    /**
     * Id of the article to fetch; it is passed to getArticle unchanged.
     */
    private String statusId;
    private UserDataSource userDataSource;
    /**
     * The article's status, null until loadArticle succeeds; while it is null, onAttitudeChanged
     * ignores every event.
     */
    private Status status;

    public ArticlePresenter(String id, Context context, ArticleView view, StatusApi api, StatusDataSource statusDataSource, AttitudeApi attitudeApi, UserDataSource userDataSource) {
        super(context, view, api, statusDataSource, attitudeApi);
        this.statusId = id;
        this.userDataSource = userDataSource;
    }

    @Override
    public void start() {
        super.start();

        // Loads the current account's user off the main thread. Errors are left to
        // SubscriberAdapter's default handling.
        addDisposable((Disposable) RxUtils.rxCreate(new RxUtils.CallableParser<User>() {
            @Override
            public User parse() throws Exception {
                return userDataSource.load(AccountManager.getInstance().getCurrentUid());
            }
        }).compose(SchedulerTransformer.<User>create()).subscribeWith(new SubscriberAdapter<User>() {
            @Override
            public void onNext(User user) {
                view.showAuthor(user);
            }
        }));
    }

    public void loadArticle() {
        addDisposable((Disposable) statusRepository.getArticle(statusId).compose(ResponseCheckTransformer.<Article>create())
                .compose(SchedulerTransformer.<Article>create()).subscribeWith(new ErrorMessages<Article>(view) {
                    @Override
                    public void onNext(Article article) {
                        // Stored before rendering so that attitude events arriving later can be
                        // matched to this article.
                        status = article.mblog;
                        showArticle(article);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        ArticlePresenter.this.view.showArticleEmpty();
                    }
                }));
    }

    private void showArticle(final Article article) {
        // HtmlParser.parse runs inside rxCreate with the same scheduling as the user load in
        // start, and the parsed items reach the view together with the article they came from.
        addDisposable((Disposable) RxUtils.rxCreate(new RxUtils.CallableParser<List<Object>>() {
            @Override
            public List<Object> parse() throws Exception {
                return HtmlParser.parse(article.content);
            }
        }).compose(SchedulerTransformer.<List<Object>>create()).subscribeWith(new SubscriberAdapter<List<Object>>() {
            @Override
            public void onError(Throwable e) {
                // Keeps the adapter's default error handling, then falls back to the empty view,
                // just as a failed fetch does.
                super.onError(e);
                view.showArticleEmpty();
            }


            @Override
            public void onNext(List<Object> items) {
                view.showArticle(article, items);
            }
        }));
    }

    /**
     * Count, collect and delete events have no effect on this screen; these hooks are empty.
     */
    @Override
    protected void onAttitudeCountUpdate(CountEvent event) {

    }

    @Override
    protected void onCommentCountUpdate(CountEvent event) {

    }

    @Override
    protected void onRelayCountUpdate(CountEvent event) {

    }

    @Override
    protected void onStatusCollected(Status status) {

    }

    @Override
    protected void onAttitudeChanged(AttitudeEvent event) {
        // Example: an event whose id matches the loaded status and whose isAttitude is true marks
        // the article as followed; events for other statuses, or any event before the article has
        // loaded, change nothing.
        if (this.status != null && event.id == this.status.getId()) {
            view.setFollowed(event.isAttitude);
        }
    }

    @Override
    protected void onStatusDeleted(Long id) {

    }
}
