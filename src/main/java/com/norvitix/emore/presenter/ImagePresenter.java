/*
 * Shows the avatar for one url. It reads the image from a disk cache keyed by the MD5 of the url,
 * and downloads it into that cache on a miss. loadImage opens the cache and tries to decode the
 * cached file inside a supplier task run through SchedulerTransformer. A miss calls downloadImage,
 * which reports progress to the view. When the download completes, downloadImage reads the
 * now-cached file and hands it to showImageFile for decoding. imageCache is assigned inside
 * loadImage's task, so the download path depends on loadImage having run first.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;

import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.ui.view.AvatarView;
import com.norvitix.emore.util.LocalFileCache;
import com.norvitix.emore.util.download.DownloadHelper;
import com.norvitix.emore.util.download.DownloadProgress;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.Md5Util;

import java.io.File;

import io.reactivex.functions.Action;

public class ImagePresenter extends BasePresenter {
    private AvatarView view;
    private String url;
    private Context context;
    /**
     * Stays null until loadImage's task opens it. downloadImage and its completion handler read it
     * afterwards.
     */
    private DiskLruCache imageCache;

    public ImagePresenter(Context context, String url, AvatarView imageView) {
        this.url = url;
        this.context = context;
        this.view = imageView;
    }

    /**
     * Decodes the file inside a supplier task. As in loadImage, a failed decode arrives as FALSE
     * and turns into the retry message instead of an avatar.
     */
    private void showImageFile(final File file) {

        final RxUtils.Supplier<Object> task = new RxUtils.Supplier<Object>() {

            @Override
            public Object get() throws Exception {
                Bitmap bitmap = load();
                return bitmap != null ? bitmap : Boolean.FALSE;
            }

            public Bitmap load() throws Exception {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        };
        addDisposable(RxUtils.fromSupplier(task)
                .compose(SchedulerTransformer.create())
                .subscribeWith(new SubscriberAdapter<Object>() {
                    public void onBitmap(Bitmap bitmap) {
                        ImagePresenter.this.view.showAvatar(bitmap);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof Bitmap) {
                            onBitmap((Bitmap) o);
                        } else {
                            ImagePresenter.this.view.showError("图片下载失败 请长按重新尝试");
                        }
                    }
                }));

    }

    private void downloadImage(String url, final String key) {
        // Loading is shown at once, and doOnTerminate hides it after completion or error.
        view.showLoading(true);
        // downloadCached writes into imageCache under key and emits progress items. The finished
        // file is only read back in onComplete.
        addDisposable(DownloadHelper.downloadCached(url, imageCache, key)
                .compose(SchedulerTransformer.create())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                    }
                })
                .subscribeWith(new SubscriberAdapter<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ImagePresenter.this.view != null) {
                            ImagePresenter.this.view.showError("图片下载失败 请长按重新尝试");
                        }
                    }

                    public void onProgress(DownloadProgress downloadProgress) {
                        Logger.log(ImagePresenter.this, "total %s progress %s",downloadProgress.total, downloadProgress.downloaded);
                        if (ImagePresenter.this.view!=null) {
                            // Total and downloaded sizes are cast to int before reaching setSize.
                            ImagePresenter.this.view.setSize((int) downloadProgress.total, (int) downloadProgress.downloaded);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onProgress((DownloadProgress) o);
                    }

                    @Override
                    public void onComplete() {
                        // After completion the entry is looked up again under the same key. A
                        // missing entry or file shows nothing, while an exception is logged and
                        // reported as a storage error.
                        super.onComplete();
                        if (ImagePresenter.this.view!=null) {
                            try {
                                DiskLruCache.Value value = imageCache.get(key);
                                if (value != null) {
                                    File file = value.getFile(0);
                                    if (file != null) {
                                        showImageFile(file);
                                    }
                                }
                            }catch (Exception e) {
                                Logger.log(ImagePresenter.this, e.getClass().getSimpleName() + ": " + e.getMessage());
                                ImagePresenter.this.view.showError("文件读写失败，请检查存储卡状态");
                            }
                        }
                    }
                }));


    }

    @Override
    public void release() {

    }

    public void loadImage() {
        // The url's MD5 is the key for both the lookup and the download, so both paths use the
        // same cache entry.
        final String key = Md5Util.md5(url);
        final RxUtils.Supplier<Object> task = new RxUtils.Supplier<Object>() {

            @Override
            public Object get() throws Exception {
                // RxJava takes no null item: a miss travels as FALSE.
                Bitmap bitmap = load();
                return bitmap != null ? bitmap : Boolean.FALSE;
            }

            public Bitmap load() throws Exception {
                // Opening the cache here also sets the field that downloadImage relies on after a
                // miss.
                imageCache = LocalFileCache.getDiskCache(context);
                DiskLruCache.Value value = imageCache.get(key);
                if (value != null) {
                    File file = value.getFile(0);
                    if (file != null) {
                        return BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
                return null;
            }
        };
        addDisposable(RxUtils.fromSupplier(task)
                .compose(SchedulerTransformer.create())
                .subscribeWith(new SubscriberAdapter<Object>() {
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            ImagePresenter.this.view.showAvatar(bitmap);
                        } else {
                            downloadImage(url, key);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Anything that is not a Bitmap, such as the FALSE miss marker, becomes
                        // null so that onBitmap falls back to downloading.
                        onBitmap(o instanceof Bitmap ? (Bitmap) o : null);
                    }
                }));

    }


}
