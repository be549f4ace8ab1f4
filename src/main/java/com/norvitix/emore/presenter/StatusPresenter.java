/*
 * Shared base for presenters of a single status view, covering delete, favorite and unfavorite,
 * like and unlike, a share thumbnail and video playback. Each action calls its API on the IO
 * scheduler and persists the changed Status through StatusDataSource inside doOnNext. It then
 * switches to the main scheduler to update the view and post an EventBusImpl event. start
 * subscribes to those same event names, so a change made by any presenter reaches every listening
 * one, and stop unregisters them. Subclasses apply events to their view through the abstract
 * hooks. StatusWrapTransformer separately maps Status objects into StatusWrap display models.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.norvitix.crash.CrashReporter;
import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.PageInfo;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.bean.TagStruct;
import com.norvitix.emore.bean.response.FavoritesCreateResponse;
import com.norvitix.emore.bean.response.VideoUrl;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.bean.wrap.GeoWrap;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Geo;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.keys.AttitudeEvent;
import com.norvitix.emore.keys.CountEvent;
import com.norvitix.emore.keys.StatusEvent;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.StatusActions;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.StatusDetailBaseView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.RichTextHelper;
import com.norvitix.emore.helper.ShareHelper;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Implementing Consumer<StatusEvent> lets this presenter subscribe itself to the like and count
 * streams. accept then routes each event by its name.
 */
public abstract class StatusPresenter<V extends StatusDetailBaseView> extends BasePresenter implements Consumer<StatusEvent>, StatusActions {

    protected StatusApi statusRepository;
    protected V view;
    /**
     * Local store that updateStatus writes to and that deleteStatus removes from once the server
     * call succeeds.
     */
    StatusDataSource statusDataSource;
    /**
     * The observables are kept in fields so unsubscribeEvents can pass the same instances to
     * unregister. They are set only in subscribeEvents.
     */
    private Observable<StatusEvent> attitudeSubscription;

    private Observable<Status> collectSubscription;
    private Observable<CountEvent> attitudeCountSubscription;

    private Observable<CountEvent> commentCountSubscription;
    private Observable<CountEvent> relayCountSubscription;

    private AttitudeApi attitudeRepository;
    protected Context context;
    private Observable<Long> deleteSubscription;

    public StatusPresenter(Context context, V view, StatusApi statusRepository, StatusDataSource statusDataSource, AttitudeApi attitudeRepository) {
        this.view = view;
        this.statusRepository = statusRepository;
        this.statusDataSource = statusDataSource;
        this.attitudeRepository = attitudeRepository;
        this.context = context;
    }

    private void subscribeEvents() {
        // Unlike the five streams below, this one is subscribed without MainScheduler and is not
        // passed to addDisposable.
        attitudeSubscription = EventBusImpl.getInstance().observe("event_attitude_weibo_success");
        attitudeSubscription.subscribe(this);

        attitudeCountSubscription = EventBusImpl.getInstance().observe("event_status_attitude_count_update");
        // All three count streams share this presenter as consumer, and accept tells them apart by
        // eventName.
        addDisposable(attitudeCountSubscription.compose(MainScheduler.get()).subscribe(this));

        commentCountSubscription = EventBusImpl.getInstance().observe("event_status_comment_count_update");
        addDisposable(commentCountSubscription.compose(MainScheduler.get()).subscribe(this));

        relayCountSubscription = EventBusImpl.getInstance().observe("event_status_relay_count_update");
        addDisposable(relayCountSubscription.compose(MainScheduler.get()).subscribe(this));

        deleteSubscription = EventBusImpl.getInstance().observe("event_delete_status_success");
        // Delete events carry only the Long id, so they need their own consumer instead of going
        // through accept.
        addDisposable(deleteSubscription.compose(MainScheduler.get()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long id) throws Exception {
                onStatusDeleted(id);
            }
        }));

        collectSubscription = EventBusImpl.getInstance().observe("event_collect_status_success");
        // Both collectStatus and uncollectStatus post this event with the full Status.
        // onStatusCollected therefore sees both outcomes and has to read the favorited flag to
        // tell them apart.
        addDisposable(collectSubscription.compose(MainScheduler.get()).subscribe(new Consumer<Status>() {
            @Override
            public void accept(Status status) {
                  onStatusCollected(status);
            }
        }));
    }

    /**
     * Called on the main scheduler for every collect or uncollect event, including ones this
     * presenter posted itself.
     */
    protected abstract void onStatusCollected(Status status);

    protected abstract void onStatusDeleted(Long statusid);

    /**
     * Unregisters by the same event names used in subscribeEvents, which start must have run first
     * to fill these fields.
     */
    private void unsubscribeEvents() {
        EventBusImpl.getInstance().unregister("event_status_attitude_count_update", attitudeCountSubscription);
        EventBusImpl.getInstance().unregister("event_attitude_weibo_success", attitudeSubscription);
        EventBusImpl.getInstance().unregister("event_status_comment_count_update", commentCountSubscription);
        EventBusImpl.getInstance().unregister("event_status_relay_count_update", relayCountSubscription);
        EventBusImpl.getInstance().unregister("event_delete_status_success", deleteSubscription);
        EventBusImpl.getInstance().unregister("event_collect_status_success", collectSubscription);
    }

    @Override
    public void start() {
        // Subscriptions begin here rather than in the constructor, so no events arrive before
        // start is called.
        subscribeEvents();
    }

    @Override
    public void loadCoverImage(final Context context, final Status status) {
        // The 86 by 86 bitmap load starts at once through ImageLoader, and the supplier below
        // blocks on this future.
        final String picUrl = AppUtils.getStatusPicUrl(status);
        final Future<Bitmap> future;
        future = ImageLoader.with(context)
                .asBitmap().load(picUrl)
                .override(86, 86).submit();

        final ShareHelper.ShareItem item = new ShareHelper.ShareItem();
        // The picture URL itself serves as the share item's label.
        item.label = picUrl;

        addDisposable((Disposable) RxUtils.fromSupplier(new RxUtils.Supplier() {
            @Override
            public Object get() throws Exception {
                return loadBitmap();
            }

            // Falls back to the launcher icon when the cover image cannot be loaded
            public Bitmap loadBitmap() throws Exception {
                Bitmap bitmap;
                try {
                    // get blocks until the image load finishes. Any exception it throws, including
                    // interruption or a failed load, falls through to the launcher icon, so a
                    // Bitmap is always emitted.
                    bitmap = future.get();
                } catch (Exception e) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher_foreground);
                }

                return bitmap;
            }
        }).compose(MainScheduler.get())
                .subscribeWith(new SubscriberAdapter() {
                    public void onBitmap(Bitmap bitmap) {
                        item.thumbnail = bitmap;
                        // The view gets the status and share item only after a thumbnail is set,
                        // whether the cover image or the fallback icon.
                        view.showStatusWithSource(status, item);
                    }

                    @Override
                    public void onNext(Object o) {
                        onBitmap((Bitmap) o);
                    }
                }));
    }

    @Override
    public void accept(StatusEvent event) {
        // The casts depend on each name being posted with the matching subtype: likeStatus and
        // unlikeStatus post AttitudeEvent and CountEvent under these names. Any other name is
        // ignored.
        if ("event_status_attitude_count_update".equals(event.eventName)) {
            onAttitudeCountUpdate((CountEvent) event);
        } else if ("event_attitude_weibo_success".equals(event.eventName)) {
            onAttitudeChanged((AttitudeEvent) event);
        } else if ("event_status_comment_count_update".equals(event.eventName)) {
            onCommentCountUpdate((CountEvent) event);
        } else if ("event_status_relay_count_update".equals(event.eventName)) {
            onRelayCountUpdate((CountEvent) event);
        }
    }

    protected abstract void onAttitudeCountUpdate(CountEvent countEvent);

    protected abstract void onAttitudeChanged(AttitudeEvent attitudeEvent);


    @Override
    public void stop() {
        // Runs the base stop first, then unregisters every bus stream that start set up.
        super.stop();
        unsubscribeEvents();
    }

    @Override
    public void deleteStatus(final Status status) {
        // The same string resource is used to turn the loading state on here and off in both the
        // success and failure branches.
        view.setLoadingState(true, R.string.bi);
        addDisposable(statusRepository.deleteStatus(String.valueOf(status.getId()))
                .compose(IoScheduler.<WeiboResponse>get())
                .doOnNext(new Consumer<WeiboResponse>() {
                    @Override
                    public void accept(WeiboResponse response) throws Exception {
                        // Once the server has deleted it, the status leaves the local store too.
                        statusDataSource.delete(status.getId());
                    }
                })
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {
                    public void onDeleted(WeiboResponse result) {
                        // The event is posted after the local delete in doOnNext has run. This
                        // presenter's own delete consumer receives it too, so onStatusDeleted also
                        // fires for deletions started here.
                        EventBusImpl.getInstance().post("event_delete_status_success", status.getId());
                        StatusPresenter.this.view.setLoadingState(false, R.string.bi);
                    }

                    @Override
                    public void onNext(Object o) {
                        onDeleted((WeiboResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        StatusPresenter.this.view.setLoadingState(false, R.string.bi);
                    }
                }));
    }

    protected abstract void onCommentCountUpdate(CountEvent countEvent);

    @Override
    public void collectStatus(final Status status) {
        // Tracking happens before the request, so the tap is counted even if the call fails.
        EventTracker.trackCollect(context, true);
        addDisposable(statusRepository.createFavorite(status.getId())
                .compose(IoScheduler.get())
                .doOnNext(new Consumer<FavoritesCreateResponse>() {
                    @Override
                    public void accept(FavoritesCreateResponse statusResponse) throws Exception {
                        // The flag is set and persisted on the IO path before the view hears of
                        // success. A failed call never reaches doOnNext, so the Status object
                        // stays as it was.
                        status.setFavorited(true);
                        updateStatus(status);
                    }
                })
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {
                    public void onCollected(FavoritesCreateResponse statusResponse) {
                        EventBusImpl.getInstance().post("event_collect_status_success", status);
                        // Success is shown from a string resource through showErrorRes, while
                        // failure shows fixed text through showError.
                        StatusPresenter.this.view.showErrorRes(R.string.aw);
                    }

                    @Override
                    public void onNext(Object o) {
                        onCollected((FavoritesCreateResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        StatusPresenter.this.view.showError("收藏失败");
                    }
                }));
    }

    protected abstract void onRelayCountUpdate(CountEvent countEvent);

    @Override
    public void uncollectStatus(final Status status) {
        EventTracker.trackCollect(context, false);
        addDisposable(statusRepository.destroyFavorite(status.getId())
                .compose(IoScheduler.get())
                .doOnNext(new Consumer<FavoritesCreateResponse>() {
                    @Override
                    public void accept(FavoritesCreateResponse statusResponse) throws Exception {
                        // Mirrors collectStatus: the flag is cleared and persisted only after the
                        // server call succeeds.
                        status.setFavorited(false);
                        updateStatus(status);
                    }
                })
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages(view) {
                    public void onUncollected(FavoritesCreateResponse statusResponse) {
                        // The collect event name is reused here, and listeners learn it was an
                        // uncollect only from the favorited flag cleared in doOnNext.
                        EventBusImpl.getInstance().post("event_collect_status_success", status);
                        StatusPresenter.this.view.showError("取消收藏成功");
                    }

                    @Override
                    public void onNext(Object o) {
                        onUncollected((FavoritesCreateResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        StatusPresenter.this.view.showError("取消收藏失败");
                    }
                }));
    }

    @Override
    public void likeStatus(final Status status) {
        EventTracker.trackAttitude(context, true);
        // A null status skips the request, but the like tap has already been tracked above.
        if (status != null) {
            // The attitude type sent is always "smile", and unlikeStatus cancels the same type.
            addDisposable(attitudeRepository.setLike("smile", status.getId())
                    .compose(IoScheduler.get())
                    .doOnNext(new Consumer<Attitude>() {
                        @Override
                        public void accept(Attitude attitudeResponse) throws Exception {
                            status.setAttitudes_status(1);
                            // The count is raised locally rather than taken from the response. A
                            // status showing 9 likes is stored as 10, and 10 is what the count
                            // event below carries.
                            status.setAttitudes_count(status.getAttitudes_count() + 1);
                            updateStatus(status);
                        }
                    })
                    .compose(MainScheduler.get())
                    .subscribeWith(new ErrorMessages(view) {
                        public void onLiked(Attitude attitudeResponse) {
                            // The like event carries the user from the server response, and the
                            // count event that follows carries the locally updated count.
                            StatusEvent statusEvent = new AttitudeEvent("event_attitude_weibo_success",
                                    status.getId(), true, attitudeResponse.user);
                            EventBusImpl.getInstance().post(statusEvent.eventName, statusEvent);

                            CountEvent countEvent = new CountEvent("event_status_attitude_count_update", status.getId(), status.getAttitudes_count());
                            EventBusImpl.getInstance().post(countEvent.eventName, countEvent);
                        }

                        @Override
                        public void onNext(Object o) {
                            onLiked((Attitude) o);
                        }

                        // Failures do nothing here. Because doOnNext runs only on success, the
                        // Status is still unchanged at this point.
                        @Override
                        protected void onFailure(Throwable throwable) {
                        }
                    })
            );
        }
    }

    @Override
    public void unlikeStatus(final Status status) {
        EventTracker.trackAttitude(context, false);
        if (status != null) {
            addDisposable(attitudeRepository.cancelLike("smile", status.getId())
                    .compose(IoScheduler.get())
                    .doOnNext(new Consumer<WeiboResponse>() {
                        @Override
                        public void accept(WeiboResponse wbAttitudeResponse) throws Exception {
                            status.setAttitudes_status(0);
                            // Mirrors likeStatus by lowering the stored count by one, so 10
                            // becomes 9 before the count event is posted.
                            status.setAttitudes_count(status.getAttitudes_count() - 1);
                            updateStatus(status);
                        }
                    })
                    .compose(MainScheduler.get())
                    .subscribeWith(new ErrorMessages(view) {
                        @Override
                        public void onNext(Object o) {
                            onUnliked((WeiboResponse) o);
                        }

                        public void onUnliked(WeiboResponse attitudeResponse) {
                            CountEvent countEvent = new CountEvent("event_status_attitude_count_update",
                                    status.getId(), status.getAttitudes_count());
                            EventBusImpl.getInstance().post(countEvent.eventName, countEvent);

                            // The cancel response carries no user, so a User holding only the
                            // current uid tells listeners whose like was removed.
                            User user = new User();
                            user.setId(AccountManager.getInstance().getCurrentUid());
                            AttitudeEvent statusEvent = new AttitudeEvent("event_attitude_weibo_success",
                                    status.getId(), false,  user);
                            EventBusImpl.getInstance().post(statusEvent.eventName, statusEvent);
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                        }
                    })
            );
        }
    }

    @Override
    public void playVideo(Status status) {
        // If the status, its page info or its media info is missing, the method returns without
        // touching the view.
        if (status == null || status.getPage_info() == null || status.getPage_info().media_info == null) {
            return;
        }

        PageInfo.MediaInfo media = status.getPage_info().media_info;
        String url;
        // With this setting on, the order tried is HD MP4, SD MP4, HD stream, then plain stream.
        // With it off, the order is SD MP4, HD MP4, plain stream, then HD stream. Each fallback
        // applies only if every earlier choice is empty.
        if (SettingsPrefs.isSafeBrowse(context)) {
            url = TextUtils.isEmpty(media.mp4_hd_url) ? media.mp4_sd_url : media.mp4_hd_url;
            if (TextUtils.isEmpty(url)) {
                url = media.stream_url_hd;
            }

            if (TextUtils.isEmpty(url)) {
                url = media.stream_url;
            }
        } else {
            url = TextUtils.isEmpty(media.mp4_sd_url) ? media.mp4_hd_url : media.mp4_sd_url;
            if (TextUtils.isEmpty(url)) {
                url = media.stream_url;
            }

            if (TextUtils.isEmpty(url)) {
                url = media.stream_url_hd;
            }
        }

        try {
            Uri uri = Uri.parse(url);
            // Expires is read as seconds and scaled to milliseconds before the comparison. A value
            // of 1700000000 becomes 1700000000000 and is compared with currentTimeMillis.
            String validateStr = uri.getQueryParameter("Expires");
            if (!TextUtils.isEmpty(validateStr)) {
                long validate = Long.parseLong(validateStr) * 1000;
                long now = System.currentTimeMillis();
                // An expired link is sent to the API for a fresh one, and playback continues in
                // resolveVideoUrl instead of here.
                if (now >= validate) {
                    Logger.w(this ,"video url is expires %s", url);
                    resolveVideoUrl(status, url);
                    return;
                }
            }
        } catch (Exception e) {
            // A parse failure, such as a non-numeric Expires value, is reported, and playback goes
            // ahead with the URL unchanged.
            CrashReporter.report(e);
        }

        showVideo(status, url);
    }

    private void resolveVideoUrl(final Status status, final String originUrl) {
        addDisposable(statusRepository.getVideoUrl(originUrl)
         .compose(IoScheduler.get())
         .doOnNext(new Consumer<VideoUrl>() {
             @Override
             public void accept(VideoUrl videoUrl) throws Exception {
                 // The refreshed URL is written into stream_url and persisted before the view is
                 // given it.
                 status.getPage_info().media_info.stream_url = videoUrl.result_data.ssig_url;
                 updateStatus(status);
             }
            })
        .compose(MainScheduler.get())
        .subscribeWith(new ErrorMessages(view) {
            public void onVideoUrl(VideoUrl videoUrl) {
                showVideo(status, videoUrl.result_data.ssig_url);
            }

            @Override
            public void onNext(Object o) {
                onVideoUrl((VideoUrl) o);
            }

            // A failed resolve does nothing, so the view gets no URL and no message.
            @Override
            protected void onFailure(Throwable throwable) {
            }
        }));
    }

    private void showVideo(Status status, String url) {
        // The chosen URL is handed to the view through showStatusError; nothing here starts a
        // player.
        view.showStatusError(url);
    }

    protected void updateStatus(Status status) {
        // Storage errors are logged and swallowed, so a failed local write never fails the Rx
        // chains that call this from doOnNext.
        try {
            statusDataSource.update(status);
        }catch (Exception e){
            Logger.w(this, e.getMessage());
        }
    };

    public static class StatusWrapTransformer implements ObservableTransformer<Status, StatusWrap> {

        /**
         * When true, buildContent prefers the long text and leaves out the continue link.
         */
        private boolean useLongText;

        public StatusWrapTransformer(boolean useLongText) {
            this.useLongText = useLongText;
        }

        public static StatusWrapTransformer create(boolean useLongText) {
            return new StatusWrapTransformer(useLongText);
        }

        @Override
        public ObservableSource<StatusWrap> apply(Observable<Status> source) {
            return source.map(new Function<Status, StatusWrap>() {
                @Override
                public StatusWrap apply(Status status) {
                    // The status's own text is formatted with its own URL and topic structures.
                    Spanned wrapSpanned = RichTextHelper.format(buildContent(status),
                            status.getUrl_struct(), status.getTopic_struct());

                    StatusWrap statusWrap;
                    Status retweet = status.getRetweeted_status();
                    if (retweet != null) {
                        User user = retweet.getUser();
                        String retweetContent;
                        if (user == null) {
                            retweetContent = buildContent(status.getRetweeted_status());
                        } else {
                            // A known author turns the retweet text into "@name: text ". The outer
                            // status's page info and URL structures are then copied onto the
                            // retweet, so its card shows the outer status's media.
                            retweetContent = String.format("@%s: %s ", user.getScreen_name(), buildContent(status.getRetweeted_status()));

                            retweet.setPage_info(status.getPage_info());
                            retweet.setUrl_struct(status.getUrl_struct());
                        }

                        // The retweet text is formatted with the outer status's URL and topic
                        // structures, not the retweet's own.
                        Spanned retweetSpanned = RichTextHelper.format(retweetContent,
                                status.getUrl_struct(), status.getTopic_struct());

                        StatusWrap retweeStatusWrap = new StatusWrap(retweet, retweetSpanned);

                        statusWrap = new StatusWrap(status, wrapSpanned, retweeStatusWrap);
                        // For a retweet, the image list comes only from the retweeted status; the
                        // outer status's pictures are not used.
                        statusWrap.middleImageUrls = buildMiddleImages(retweet.getPic_infos(), retweet.getPic_ids());
                    } else {
                        statusWrap = new StatusWrap(status, wrapSpanned);
                        statusWrap.middleImageUrls = buildMiddleImages(status.getPic_infos(), status.getPic_ids());
                    }

                    // Location always comes from the outer status, even when a retweet is present.
                    statusWrap.geoWrap = buildGeoWrap(status);

                    return statusWrap;
                }
            });
        }

        private String buildContent(Status status) {
            String content;
            // Long text is used only when useLongText is set, the status is flagged as long and
            // its long text content is not empty. Otherwise the plain text is used.
            if (useLongText && status.getLongText() != null && status.getIsLongText()
                    && status.getLongText() != null && !TextUtils.isEmpty(status.getLongText().content)) {
                content = status.getLongText().content;
            } else {
                content = status.getText();
            }

            // Without long text, a status that has a continue tag gets "..." followed by a link
            // built from the tag's scheme and title.
            if (status.getContinue_tag() != null && !useLongText) {
                String suffix = RichTextHelper.buildLinkWithSuffix(status.getContinue_tag().scheme,
                        "", status.getContinue_tag().title);
                content += "..." + suffix;
            }

            return content;
        }

        private List<StatusImage> buildMiddleImages(LinkedHashMap<String,StatusImageInfo> bmIdImageUrls, List<String> bmIds) {
            List<StatusImage> bmUrls = null;
            // Returns null rather than an empty list when there are no ids, and keeps the order of
            // bmIds. Each id is looked up in the info map.
            if (bmIds != null && bmIds.size() > 0) {
                bmUrls = new ArrayList<>(bmIds.size());
                for (String bmId: bmIds) {
                    StatusImageInfo temp = bmIdImageUrls.get(bmId);
                    StatusImage statusImage = temp.bmiddle;
                    // The medium image object itself is changed to report the largest variant's
                    // size. A 440 by 660 medium image of a 1080 by 1620 original ends up reporting
                    // 1080 by 1620.
                    if (temp.largest != null) {
                        statusImage.width = temp.largest.width;
                        statusImage.height = temp.largest.height;
                    }
                    bmUrls.add(statusImage);
                }
            }
            return bmUrls;
        }

        private GeoWrap buildGeoWrap(Status status) {
            GeoWrap geoWrap = null;
            Geo statuGeo = status.getGeo();
            List<TagStruct> statusTages = status.getTag_struct();
            // A location is built only for a geo of type "Point" that has at least one tag. The
            // first tag with tag_type 1 supplies the name, with coordinates 0 and 1 passed in that
            // order. Otherwise the result is null.
            if (statuGeo != null && "Point".equals(statuGeo.type) && statusTages != null && statusTages.size() > 0) {
                for (TagStruct tagStruct: statusTages) {
                    if (tagStruct.tag_type == 1) {
                        geoWrap = new GeoWrap(statuGeo.coordinates.get(0),
                                statuGeo.coordinates.get(1),
                                tagStruct.tag_name);
                        break;
                    }
                }
            }
            return geoWrap;
        }
    }
}
