/*
 * Sends user-composed statuses, comments, comment replies and reposts described by PublishBean
 * objects that arrive on the "event_publish" bus channel. Each bean is first saved as a draft and
 * then routed by its type to an RxJava chain. That chain may compress local pictures into a disk
 * cache and upload them, reusing stored upload results, before it calls StatusApi or CommentApi.
 * Every chain deletes the draft on success and saves it again with status 3 on failure, then
 * reports to the PublishView; the comment, reply and repost chains also post a success event.
 * start() must run before any bean is handled, and stop() calls the base stop and unregisters the
 * listener.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.api.rx.ApiException;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.RelayStatusResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.UploadImageResponse;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.keys.CommentSuccessEvent;
import com.norvitix.emore.keys.RepostSuccessEvent;
import com.norvitix.emore.service.StopServiceCallback;
import com.norvitix.emore.service.StopServiceTransformer;
import com.norvitix.emore.ui.view.PublishView;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.util.LocalFileCache;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.Md5Util;
import com.norvitix.lib.util.SharedPrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishPresenter extends BasePresenter {

    /**
     * File types that may be uploaded unchanged when the bean asks for original images. They are
     * matched against the string BitmapTinter.getImageType returns, so any other type is always
     * compressed first.
     */
    public static final List<String> IMAGE_TYPES = new ArrayList<>(3);

    static {
        IMAGE_TYPES.add("gif");
        IMAGE_TYPES.add("png");
        IMAGE_TYPES.add("jpeg");
    }

    /**
     * Passed, with each bean's start id, to StopServiceTransformer on every send chain.
     */
    private StopServiceCallback service ;

    private CommentApi commentApi;
    private StatusApi statusApi;

    /**
     * Upload responses looked up by local image path, so a picture that was already uploaded is
     * not sent again.
     */
    private UploadImageResponseDataSource imageCache;
    private DraftDataSource draftStore;

    private PublishView view;
    private Context context;

    public PublishPresenter(Context context, StopServiceCallback service, StatusApi statusApi, CommentApi commentApi,
                            DraftDataSource draftStore, UploadImageResponseDataSource cache, PublishView view){
        this.service = service;
        this.statusApi = statusApi;
        this.commentApi = commentApi;
        this.draftStore = draftStore;
        this.imageCache = cache;
        this.view = view;
        this.context = context;
    }

    /**
     * Collects the picture ids in the order of the response list and publishes one status carrying
     * all of them. The original-quality setting is read at call time.
     */
    private Observable<Status> postWithUploadedImages(final PublishBean bean, List<UploadImageResponse> responses) {
        List<String> imageIds = new ArrayList<>(responses.size());
        for (UploadImageResponse response : responses) {
            imageIds.add(response.getPic_id());
        }

        return statusApi.publishStatus(SettingsPrefs.isDownloadOriginal(context), bean.getText(),
                imageIds, bean.getPois(), bean.getVisible(), bean.getExtendString())
                .compose(IoScheduler.create());
    }

    /**
     * Emits at most one upload response for the path. Concat subscribes to the upload only after
     * the cache lookup completes, and firstElement stops at the first item that passes the filter,
     * so a cache hit never touches the network.
     */
    private Observable<UploadImageResponse> uploadImage(final String path, boolean isImageOriginal) {
        // a stored upload result is used first; the upload only runs when none is cached
        Observable<UploadImageResponse> cachedImage = Observable.concat(RxUtils.fromSupplier(new RxUtils.Supplier<UploadImageResponse>() {
                @Override
                public UploadImageResponse get() throws Exception {
                    // RxJava 2 does not allow null items, so a cache miss is represented by the
                    // UploadImageResponse.NULL sentinel, which the filter below drops.
                    UploadImageResponse response = imageCache.load(path);
                    return response == null ? UploadImageResponse.NULL : response;
                }
            }), statusApi.uploadImage(path, isImageOriginal).doOnNext(new Consumer<UploadImageResponse>() {
                @Override
                public void accept(UploadImageResponse uploadImageResponse) throws Exception {
                    // The local path is recorded on the response before it is stored, so later
                    // lookups by this path can match it.
                    uploadImageResponse.setImagePath(path);
                    imageCache.insert(uploadImageResponse);
                }
            }))
                    .filter(new Predicate<UploadImageResponse>() {
                        @Override
                        public boolean test(UploadImageResponse uploadImageResponse) throws Exception {
                            // Drops the cache-miss sentinel, so only a real stored response or a
                            // freshly uploaded one reaches firstElement.
                            return uploadImageResponse != null && uploadImageResponse != UploadImageResponse.NULL;
                        }
                    }).firstElement().toObservable();
        return cachedImage;
    }

    /**
     * Builds a Draft from the bean, with the current time as its creation time, inserts it, and
     * posts "event_draft_update" on every call. publish saves with status 4 before sending, and
     * each failure path saves with status 3. The bean's id is reused as the draft id, so the send
     * chains delete this same draft by id once sending succeeds.
     */
    public static void saveDraft(Context context, DraftDataSource draftStore, PublishBean bean, int status){
        Draft draft = new Draft();
        draft.setCreate_at(System.currentTimeMillis());
        draft.setStatus(status);
        draft.setType(bean.getType());
        draft.setId(bean.getId());
        draft.setContent(bean.getText());
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            draft.setImages(bean.getPics());
        }
        draft.setExtentId(bean.getExtendId());
        draft.setImages(bean.getPics());
        draft.setExtentId2(bean.getExtendId2());
        draft.setIsImageOriginal(bean.isImageOriginal());
        draft.setExtendString(bean.getExtendString());
        draftStore.insert(draft);

        // a draft saved with status 3 is flagged as new
        if (status == 3) {
            // The prefs flag and the "event_has_new_draft" event both carry true; nothing in this
            // class sets the flag back to false.
            new SharedPrefsManager(context).getDefaultPrefs().edit().putBoolean("is_has_new_draft", true).apply();

            EventBusImpl.getInstance().post("event_has_new_draft", true);
        }

        EventBusImpl.getInstance().post("event_draft_update", draft);
    }

    /**
     * Publishes without images by passing null as the id list. Unlike postWithUploadedImages it
     * applies no scheduler itself; startPublish adds IoScheduler for both paths.
     */
    private Observable<Status> textOnlyObservable(PublishBean bean) {
        return statusApi.publishStatus(SettingsPrefs.isDownloadOriginal(context), bean.getText(), null, bean.getPois(),
                bean.getVisible(), bean.getExtendString());
    }

    /**
     * Maps every picture path to the path that will be uploaded, uploads each one, gathers all
     * responses with toList and publishes a single status with them. An error from any upload or
     * from the publish call errors the whole chain, and startPublish then saves the draft again.
     */
    private Observable<Status> uploadImagesObservable(final PublishBean publishStatusEvent) {
        return RxUtils.fromSupplier(new RxUtils.Supplier<List<String>>() {
            @Override
            public List<String> get() throws Exception {
                List<String> newImages = new ArrayList<>(publishStatusEvent.getPics().size());
                for (String image : publishStatusEvent.getPics()) {
                    File file = new File(image);
                    String type = BitmapTinter.getImageType(file);
                    Logger.d(PublishPresenter.this, "upload image type %s", type);
                    // Original-quality uploads skip compression only for gif, png and jpeg. Other
                    // types, and beans that don't ask for originals, go through the compressed
                    // copy below.
                    if (publishStatusEvent.isImageOriginal() && IMAGE_TYPES.contains(type)) {
                        Logger.d(PublishPresenter.this, "upload image Image Original %s", image);
                        newImages.add(image);
                    } else {
                        // Target bounds are 1080 by 1920, raised to 1440 by 2560 on
                        // high-resolution devices running API 22 or later.
                        int width = 1080;
                        int height = 1920;
                        if ( AndroidUtil.isHighResolution(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            width = 1440;
                            height = 2560;
                        }
                        Logger.d(PublishPresenter.this, "upload image width: %s  height: %s", width, height);
                        try {
                            DiskLruCache cache = LocalFileCache.getDiskCache(context);
                            // The key includes the bounds, so the same picture compressed for both
                            // sizes gets two entries, for example "<md5>_1080*1920" and
                            // "<md5>_1440*2560".
                            String cacheKey = Md5Util.md5(image) + "_" + width + "*" + height;
                            DiskLruCache.Value snapshot = cache.get(cacheKey);
                            File cacheFile = null;
                            if (snapshot != null) {
                                cacheFile = snapshot.getFile(0);
                            }
                            // On a cache miss, the compressed copy is written into the editor's
                            // file and committed, then read back from the cache so the path points
                            // at the committed entry.
                            if (cacheFile == null) {
                                DiskLruCache.Editor editor = cache.edit(cacheKey);
                                try {
                                    BitmapTinter.compress(file, editor.getFile(0), width, height);
                                    editor.commit();
                                    snapshot = cache.get(cacheKey);
                                    cacheFile = snapshot.getFile(0);
                                } catch (Exception e) {
                                    // If compression or commit throws, the original file is
                                    // uploaded instead.
                                    cacheFile = file;
                                } finally {
                                    // Releases the edit whenever commit was not reached, so the
                                    // key is not left held open for later edits.
                                    editor.abortUnlessCommitted();
                                }
                            }
                            newImages.add(cacheFile.getAbsolutePath());
                        } catch (Exception e) {
                            // A cache failure for one picture falls back to its uncompressed path
                            // instead of aborting the whole list.
                            newImages.add(image);
                        }
                    }
                }

                return newImages;
            }
        }).flatMap(new Function<List<String>, ObservableSource<String>>() {
            @Override
            public Observable<String> apply(List<String> strings) {
                // Splits the list back into single paths so that each one goes through
                // uploadImage.
                return Observable.fromIterable((Iterable<? extends String>) strings);
            }
        }).flatMap(new Function<String, Observable<UploadImageResponse>>() {
            @Override
            public Observable<UploadImageResponse> apply(String s) {
                return uploadImage(s, publishStatusEvent.isImageOriginal());
            }
        }).toList().toObservable().flatMap(new Function<List<UploadImageResponse>, Observable<Status>>() {
            @Override
            public Observable<Status> apply(List<UploadImageResponse> uploadImageResponses) {
                // Runs once, after every upload has completed, with all the collected responses.
                return postWithUploadedImages(publishStatusEvent, uploadImageResponses);
            }
        });
    }

    /**
     * Null and empty picture lists both take the text-only path.
     */
    private Observable<Status> buildPublishObservable(PublishBean bean) {
        if (bean.getPics() == null || bean.getPics().size() == 0) {
            return textOnlyObservable(bean);
        } else {
            return uploadImagesObservable(bean);
        }
    }

    /**
     * Subscriber for startPublish. onNext hands the created status to the view. onError shows
     * either the message mapped from the API error response or, for any other exception, a fixed
     * fallback text, each together with the bean.
     */
    private SubscriberAdapter<Status> createPublishCallback(final PublishBean bean) {
        return new SubscriberAdapter<Status>() {

            @Override
            public void onNext(Status status) {
                view.showStatus(status);
                onRepostDone(status);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d(PublishPresenter.this, "publish weibo error " + e.getMessage());
                if (e instanceof ApiException) {
                    WeiboResponse res = ((ApiException) e).response;
                    view.showPublishError(ErrorMessages.getMessage(res), bean);
                } else {
                    view.showPublishError("请求出错", bean);
                }
            }

        };
    }

    private void onRepostDone(Status status) {

    }

    /**
     * Subscriber for comments. On success it posts the comment success event for the bean's
     * extendId and shows the sent text. API errors with response code -1005 or 20031 that carry
     * annotations go to showCaptchaPublish with the bean. Other API errors show the mapped
     * message, and non-API errors show a fixed text.
     */
    private SubscriberAdapter<Comment> createPublishCommentCallback(final PublishBean bean) {
        return new SubscriberAdapter<Comment>() {

            @Override
            public void onNext(Comment comment) {
                notifyCommentSuccess(comment, bean.getExtendId());
                view.showText(bean.getText());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ApiException) {
                    WeiboResponse res = ((ApiException) e).response;
                    if ((res.errno == -1005 || res.errno == 20031) && res.annotations != null) {
                        view.showCaptchaPublish(res.annotations, bean);
                    } else {
                        view.showPublishResult(ErrorMessages.getMessage(res), bean);
                    }
                } else {
                    view.showPublishResult("请求出错", bean);
                }
            }

        };
    }

    /**
     * The event's name doubles as the bus channel, so listeners on "event_repost_weibo_success"
     * receive the status together with extendId.
     */
    private void notifyRepostSuccess(Status status, long extendId) {
        RepostSuccessEvent event = new RepostSuccessEvent("event_repost_weibo_success", status, extendId);
        EventBusImpl.getInstance().post(event.eventName, event);
    }

    /**
     * As with reposts, the event name is also the channel that listeners of
     * "event_comment_weibo_success" observe.
     */
    private void notifyCommentSuccess(Comment comment, long extendId) {
        CommentSuccessEvent successEvent = new CommentSuccessEvent("event_comment_weibo_success", comment, extendId);
        EventBusImpl.getInstance().post(successEvent.eventName, successEvent);
    }

    /**
     * doOnNext and doOnError sit before MainScheduler, so the draft is deleted or saved again
     * before the result reaches the view callbacks. Errors get the same captcha check as comments;
     * otherwise they go to showDelete.
     */
    private void sendRepost(final PublishBean bean) {
        addDisposable(buildRepostObservable(bean)
                .compose(IoScheduler.create())
                .doOnNext(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) {
                        draftStore.delete(bean.getId());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        saveDraft(context, draftStore, bean, 3);
                    }
                })
                .compose(MainScheduler.create())
                .compose(StopServiceTransformer.create(service, bean.getStartServiceId()))
                .subscribeWith(new SubscriberAdapter<Status>() {
                    @Override
                    public void onNext(Status status) {
                        // The success event is posted before the view is told that the bean was
                        // published.
                        notifyRepostSuccess(status, bean.getExtendId());
                        view.showPublished(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ApiException) {
                            WeiboResponse res = ((ApiException) e).response;
                            if ((res.errno == -1005 || res.errno == 20031) && res.annotations != null) {
                                view.showCaptchaPublish(res.annotations, bean);
                            } else {
                                view.showDelete(ErrorMessages.getMessage(res), bean);
                            }
                        } else {
                            view.showDelete("请求出错", bean);
                        }
                    }
                }));
    }

    /**
     * Without pictures, the status is relayed with a null picture id. With pictures, only the
     * first path is compressed, uploaded and attached. Both branches unwrap RelayStatusResponse to
     * its statuses field.
     */
    private Observable<Status> buildRepostObservable(final PublishBean bean) {
        if (bean.getPics() == null || bean.getPics().size() == 0) {
            return statusApi.relayStatus(bean.getText(),
                    bean.getExtendId(), null, bean.isCommentAndRepost(),
                    bean.getVisible(), bean.getCpt())
                    .compose(IoScheduler.create())
                    .map(new Function<RelayStatusResponse, Status>() {
                        @Override
                        public Status apply(RelayStatusResponse relayStatusResponse) {
                            return relayStatusResponse.statuses;
                        }
                    });
        } else {
            return RxUtils.fromSupplier(new RxUtils.Supplier<String>() {
                @Override
                public String get() throws Exception {
                    File file = new File(bean.getPics().get(0));
                    String newPath = null;
                    try {
                        int width = 1080;
                        int height = 1920;
                        DiskLruCache cache = LocalFileCache.getDiskCache(context);
                        // The key is the MD5 of the absolute path alone, with fixed 1080 by 1920
                        // bounds. Comments and comment replies share these entries, while
                        // uploadImagesObservable uses keys with a size suffix.
                        String cacheKey = Md5Util.md5(file.getAbsolutePath());
                        DiskLruCache.Value snapshot = cache.get(cacheKey);
                        File cacheFile = null;
                        if (snapshot != null) {
                            cacheFile = snapshot.getFile(0);
                        }
                        // Same write, commit and read-back steps as uploadImagesObservable; a
                        // failed compression uses the original file.
                        if (cacheFile == null) {
                            DiskLruCache.Editor editor = cache.edit(cacheKey);
                            try {
                                BitmapTinter.compress(file, editor.getFile(0),
                                        width, height);
                                editor.commit();
                                snapshot = cache.get(cacheKey);
                                cacheFile = snapshot.getFile(0);
                            } catch (Exception e) {
                                cacheFile = file;
                            } finally {
                                editor.abortUnlessCommitted();
                            }
                        }
                        if (cacheFile != null) {
                            newPath = cacheFile.getAbsolutePath();
                        }
                    }  catch (Exception e) {
                        newPath = null;
                    }
                    // Covers both a cache exception and a null cache file, so the supplier always
                    // returns a path, with the original one as the last resort.
                    if (newPath == null) {
                        newPath = file.getAbsolutePath();
                    }
                    return newPath;
                }
            }).flatMap(new Function<String, ObservableSource<UploadImageResponse>>() {
                @Override
                public Observable<UploadImageResponse> apply(String s) {
                    return uploadImage(s, bean.isImageOriginal());
                }
            }).flatMap(new Function<UploadImageResponse, Observable<Status>>() {
                @Override
                public Observable<Status> apply(UploadImageResponse response) {
                    return statusApi.relayStatus(bean.getText(), bean.getExtendId(), response.getPic_id(),
                            bean.isCommentAndRepost(),  bean.getVisible(), bean.getCpt())
                            .compose(IoScheduler.create())
                            .map(new Function<RelayStatusResponse, Status>() {
                                @Override
                                public Status apply(RelayStatusResponse relayStatusResponse) {
                                    return relayStatusResponse.statuses;
                                }
                            });
                }
            });
        }
    }

    /**
     * RetryOnErrorTransformer runs after IoScheduler and before MainScheduler to handle the draft,
     * and createPublishCommentCallback then reports the result.
     */
    private void sendComment(final PublishBean bean) {
        addDisposable(buildCommentObservable(bean)
                .compose(IoScheduler.create())
                .compose(new RetryOnErrorTransformer(bean))
                .compose(MainScheduler.create())
                .compose(StopServiceTransformer.create(service, bean.getStartServiceId()))
                .subscribeWith(createPublishCommentCallback(bean)));
    }

    // keeps the draft when sending fails and removes it once the comment is sent
    private class RetryOnErrorTransformer implements io.reactivex.ObservableTransformer<Comment, Comment> {

        /**
         * Bean whose draft is saved or deleted by this transformer.
         */
        private com.norvitix.emore.bean.PublishBean bean;

        public RetryOnErrorTransformer(PublishBean bean) {
            this.bean = bean;
        }

        @Override
        public ObservableSource apply(Observable upstream) {
            return retryDraftOnError(upstream);
        }

        /**
         * Despite its name, this never resubscribes: the error still reaches the subscriber after
         * the draft has been saved with status 3.
         */
        public Observable<Comment> retryDraftOnError(Observable<Comment> sendApi) {
            return sendApi
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {
                            saveDraft(context, draftStore, bean, 3);
                        }
                    })
                    .doOnNext(new Consumer<Comment>() {
                        @Override
                        public void accept(Comment comment) {
                            draftStore.delete(bean.getId());
                        }
                    });
        }

    }

    /**
     * With pictures, the first one is compressed and uploaded as in buildRepostObservable and its
     * id is attached. Otherwise the comment is created with a null picture id.
     */
    private Observable<Comment> buildCommentObservable(final PublishBean bean) {
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            return RxUtils.fromSupplier(new RxUtils.Supplier<String>() {
                @Override
                public String get() throws Exception {
                    File file = new File(bean.getPics().get(0));

                    String newPath = null;
                    try {
                        int width = 1080;
                        int height = 1920;
                        DiskLruCache cache = LocalFileCache.getDiskCache(context);
                        String cacheKey = Md5Util.md5(file.getAbsolutePath());
                        DiskLruCache.Value snapshot = cache.get(cacheKey);
                        File cacheFile = null;
                        if (snapshot != null) {
                            cacheFile = snapshot.getFile(0);
                        }
                        if (cacheFile == null) {
                            DiskLruCache.Editor editor = cache.edit(cacheKey);
                            try {
                                BitmapTinter.compress(file, editor.getFile(0),
                                        width, height);
                                editor.commit();
                                snapshot = cache.get(cacheKey);
                                cacheFile = snapshot.getFile(0);
                            } catch (Exception e) {
                                cacheFile = file;
                            } finally {
                                editor.abortUnlessCommitted();
                            }
                        }
                        if (cacheFile != null) {
                            newPath = cacheFile.getAbsolutePath();
                        }
                    }  catch (Exception e) {
                        newPath = null;
                    }
                    if (newPath == null) {
                        newPath = file.getAbsolutePath();
                    }
                    return newPath;
                }
            }).flatMap(new Function<String, ObservableSource<UploadImageResponse>>() {
                @Override
                public Observable<UploadImageResponse> apply(String s) {
                    return uploadImage(s, bean.isImageOriginal());
                }
            }).flatMap(new Function<UploadImageResponse, Observable<Comment>>() {
                @Override
                public Observable<Comment> apply(UploadImageResponse response) {
                    return commentApi.createComment(SettingsPrefs.isDownloadOriginal(context), bean.getText(),
                            bean.getExtendId(), response.getPic_id(),
                            bean.isCommentAndRepost(), bean.getCpt());
                }
            });
        } else {
            return commentApi.createComment(SettingsPrefs.isDownloadOriginal(context), bean.getText(),
                    bean.getExtendId(), null,
                    bean.isCommentAndRepost(), bean.getCpt());
        }
    }

    /**
     * Sends a reply comment that passes both extendId2 and extendId. Picture handling matches
     * buildCommentObservable, and the draft is handled by RetryOnErrorTransformer.
     */
    private void sendCommentAndRepost(final PublishBean bean) {
        Observable<Comment> observable;
        if (bean.getPics() == null || bean.getPics().size() == 0) {
            observable = commentApi.replyComment(SettingsPrefs.isDownloadOriginal(context),
                    bean.getText(), bean.getExtendId2(), bean.getExtendId(), null, bean.getCpt());
        } else {
            observable = RxUtils.fromSupplier(new RxUtils.Supplier<String>() {
                    @Override
                    public String get() throws Exception {
                        File file = new File(bean.getPics().get(0));

                        String newPath = null;
                        try {
                            int width = 1080;
                            int height = 1920;
                            DiskLruCache cache = LocalFileCache.getDiskCache(context);
                            String cacheKey = Md5Util.md5(file.getAbsolutePath());
                            DiskLruCache.Value snapshot = cache.get(cacheKey);
                            File cacheFile = null;
                            if (snapshot != null) {
                                cacheFile = snapshot.getFile(0);
                            }
                            if (cacheFile == null) {
                                DiskLruCache.Editor editor = cache.edit(cacheKey);
                                try {
                                    BitmapTinter.compress(file, editor.getFile(0),
                                            width, height);
                                    editor.commit();
                                    snapshot = cache.get(cacheKey);
                                    cacheFile = snapshot.getFile(0);
                                } catch (Exception e) {
                                    cacheFile = file;
                                } finally {
                                    editor.abortUnlessCommitted();
                                }
                            }
                            if (cacheFile != null) {
                                newPath = cacheFile.getAbsolutePath();
                            }
                        }  catch (Exception e) {
                            newPath = null;
                        }
                        if (newPath == null) {
                            newPath = file.getAbsolutePath();
                        }
                        return newPath;
                    }
                }).flatMap(new Function<String, ObservableSource<UploadImageResponse>>() {
                    @Override
                    public Observable<UploadImageResponse> apply(String s) {
                        return uploadImage(s, bean.isImageOriginal());
                    }
                }).flatMap(new Function<UploadImageResponse, Observable<Comment>>() {
                    @Override
                    public Observable<Comment> apply(UploadImageResponse response) {
                        return commentApi.replyComment(SettingsPrefs.isDownloadOriginal(context),
                                bean.getText(), bean.getExtendId2(), bean.getExtendId(),
                                response.getPic_id(), bean.getCpt());
                    }
                });
        }

        addDisposable(observable
                .compose(IoScheduler.create())
                .compose(new RetryOnErrorTransformer(bean))
                .compose(MainScheduler.create())
                .compose(StopServiceTransformer.create(service, bean.getStartServiceId()))
                .subscribeWith(new SubscriberAdapter<Comment>() {
                    @Override
                    public void onNext(Comment comment) {
                        // Shows the publishing state, then posts the same comment success event
                        // that notifyCommentSuccess would.
                        view.showPublishing(bean);
                        CommentSuccessEvent successEvent = new CommentSuccessEvent("event_comment_weibo_success", comment, bean.getExtendId());
                        EventBusImpl.getInstance().post(successEvent.eventName, successEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ApiException) {
                            WeiboResponse res = ((ApiException) e).response;
                            // Same captcha check as the other senders; other failures go to
                            // showRetry.
                            if ((res.errno == -1005 || res.errno == 20031) && res.annotations != null) {
                                view.showCaptchaPublish(res.annotations, bean);
                            } else {
                                view.showRetry(ErrorMessages.getMessage(res), bean);
                            }
                        } else {
                            view.showRetry("请求出错", bean);
                        }
                    }
                }));

    }

    /**
     * This handle is kept so stop can unregister it from "event_publish".
     */
    private Observable<PublishBean> publishSubscription;

    @Override
    public void start() {
        // Each PublishBean posted on this channel while the presenter is started is sent through
        // publish.
        publishSubscription = EventBusImpl.getInstance().observe("event_publish");
        publishSubscription.subscribe(new SubscriberAdapter<PublishBean>() {
            @Override
            public void onNext(PublishBean bean) {
                publish(bean);
            }
        });
    }

    /**
     * Saves the bean as a draft with status 4 inside the supplier, then dispatches by type on the
     * main scheduler: 1 publishes a status, 2 a comment, 3 a reply comment and 4 a repost. Any
     * other type leaves only the status 4 draft.
     */
    public void publish(final PublishBean bean) {
        RxUtils.fromSupplier(new RxUtils.Supplier<PublishBean>() {
            @Override
            public PublishBean get() throws Exception {
                PublishPresenter.saveDraft(context, draftStore, bean, 4);
                return bean;
            }
        }).compose(MainScheduler.create()).subscribe(new SubscriberAdapter<PublishBean>() {
            @Override
            public void onNext(PublishBean publishBean) {
                if (bean.getType() == 1) {
                    startPublish(bean);
                } else if (bean.getType() == 2) {
                    sendComment(bean);
                } else if (bean.getType() == 3) {
                    sendCommentAndRepost(bean);
                } else if (bean.getType() == 4) {
                    sendRepost(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void stop() {
        // The base stop runs first, and then the bus listener is removed so that no new beans
        // start sends.
        super.stop();
        EventBusImpl.getInstance().unregister("event_publish", publishSubscription);
    }

    /**
     * Shows the bean on the view as a draft before sending. doOnError saves the draft with status
     * 3 and doOnNext deletes it, both before results reach createPublishCallback.
     */
    public void startPublish(final PublishBean bean) {
        view.showDraft(bean);
        addDisposable(buildPublishObservable(bean)
                .compose(IoScheduler.create())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        saveDraft(context, draftStore, bean, 3);
                    }
                })
                .doOnNext(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) {
                        draftStore.delete(bean.getId());
                    }
                })
                .compose(MainScheduler.create())
                .compose(StopServiceTransformer.create(service, bean.getStartServiceId()))
                .subscribeWith(createPublishCallback(bean)));
    }

}
