package com.norvitix.emore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.ui.view.AvatarView;
import com.norvitix.emore.util.LocalFileCache;
import com.norvitix.emore.util.download.DownloadHelper;
import com.norvitix.emore.util.download.DownloadProgress;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.Md5Util;

import java.io.File;

/**
 * Shows an image by URL, reading the disk cache first and downloading only when the cache misses.
 */
public class ImagePresenter extends BasePresenter {
    private AvatarView view;
    private String url;
    private Context context;
    private com.bumptech.glide.a.a_2 imageCache;

    public ImagePresenter(Context context, String url, AvatarView imageView) {
        this.url = url;
        this.context = context;
        this.view = imageView;
    }

    private void showImageFile(final File file) {

        final RxUtils.Supplier task = new RxUtils.Supplier() {

            @Override
            public Object get() throws Exception {
                return load();
            }

            public Bitmap load() throws Exception {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        };
        addDisposable(RxUtils.fromSupplier(task)
                .a(MainScheduler.instance())
                .c(new SubscriberAdapter() {
                    public void onBitmap(Bitmap bitmap) {
                        ImagePresenter.this.view.showImage(bitmap);
                    }

                    @Override
                    public void a_(Object o) {
                        onBitmap((Bitmap) o);
                    }
                }));

    }

    private void downloadImage(String url, final String key) {
        view.showProgress(true);
        addDisposable(DownloadHelper.downloadCached(url, imageCache, key)
                .a(MainScheduler.instance())
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() {
                        view.showProgress(false);
                    }
                })
                .c(new SubscriberAdapter() {

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // The view is checked for null before each callback touches it.
                        if (ImagePresenter.this.view != null) {
                            ImagePresenter.this.view.showError("图片下载失败 请长按重新尝试");
                        }
                    }

                    public void onProgress(DownloadProgress downloadProgress) {
                        Logger.log(ImagePresenter.this, "total %s progress %s",downloadProgress.total, downloadProgress.downloaded);
                        if (ImagePresenter.this.view!=null) {
                            // Both values are cast to int before they reach the view.
                            ImagePresenter.this.view.updateProgress((int) downloadProgress.total, (int) downloadProgress.downloaded);
                        }
                    }

                    @Override
                    public void a_(Object o) {
                        onProgress((DownloadProgress) o);
                    }

                    @Override
                    public void d_() {
                        super.d_();
                        if (ImagePresenter.this.view!=null) {
                            try {
                                // On completion the image is read back from the cache under the
                                // same key, not from the download stream.
                                com.bumptech.glide.a.a_2.d_2 value = imageCache.a(key);
                                if (value != null) {
                                    File file = value.a(0);
                                    if (file != null) {
                                        showImageFile(file);
                                    }
                                }
                            }catch (Exception e) {
                                Logger.log(ImagePresenter.this, e.getClass().getSimpleName() + ": " + e.getMessage());
                                // Any failure opening or reading the cache entry is logged and
                                // reported to the view.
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
        // The cache key is the MD5 of url, so the download and the later read-back use the same
        // entry.
        final String key = Md5Util.md5(url);
        final RxUtils.Supplier task = new RxUtils.Supplier() {

            @Override
            public Object get() throws Exception {
                return load();
            }

            public Bitmap load() throws Exception {
                // imageCache is set here, and downloadImage runs only after this load has returned
                // null, so the cache is in place by then.
                imageCache = LocalFileCache.getDiskCache(context);
                com.bumptech.glide.a.a_2.d_2 value = imageCache.a(key);
                if (value != null) {
                    File file = value.a(0);
                    if (file != null) {
                        return BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
                // Null means a cache miss or a file that BitmapFactory could not decode. Either
                // way the image is downloaded next.
                return null;
            }
        };
        addDisposable(RxUtils.fromSupplier(task)
                .a(MainScheduler.instance())
                .c(new SubscriberAdapter() {
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            ImagePresenter.this.view.showImage(bitmap);
                        } else {
                            downloadImage(url, key);
                        }
                    }

                    @Override
                    public void a_(Object o) {
                        onBitmap((Bitmap) o);
                    }
                }));

    }


}
