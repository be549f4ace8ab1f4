/*
 * Backs a full-screen image viewer. It looks up the image in a local disk cache keyed by the MD5
 * of imageUrl, downloads it with progress on a miss, picks a display mode from the file's format
 * and size, and copies it out to save or share. loadOriginalImage checks the cache and goes on to
 * loadOriginal only when shouldLoadOriginal allows. loadOriginal downloads through fetchImage into
 * the same cache key, then displays the file. savedUrl, set on display, decides which actions
 * showActionMenu offers. stop clears activity and view, and the callbacks that check view do
 * nothing afterwards.
 */
package com.norvitix.emore.presenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.easypermissions.PermissionCallbacks;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.ui.view.ImageChooserView;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.util.CacheUtils;
import com.norvitix.emore.util.LocalFileCache;
import com.norvitix.emore.util.download.DownloadHelper;
import com.norvitix.emore.util.download.DownloadProgress;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.util.helper.ThreadUtils;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.DensityUtils;
import com.norvitix.lib.util.FileUriUtil;
import com.norvitix.lib.util.FileUtil;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public abstract class ImageSharePresenter extends BasePresenter {
    protected android.support.v4.app.FragmentActivity activity;
    protected ImageChooserView view;

    protected String imageUrl;
    /**
     * MD5 of imageUrl, used as the disk cache key for both lookup and download. It stays null when
     * imageUrl is empty.
     */
    protected String imageKey;
    protected String originalUrl;
    /**
     * Set to imageUrl once a file is passed to displayImage. showActionMenu compares the two to
     * decide whether loading the original is still offered.
     */
    protected String savedUrl;

    /**
     * Assigned during the cache lookups in loadOriginalImage and loadOriginal. exportImage reads
     * it for the imageUrl case, so a lookup has to have run first.
     */
    protected DiskLruCache imageCache;

    /**
     * True while a download is running. fetchImage ignores calls while it is set.
     */
    protected boolean saving;

    public ImageSharePresenter(android.support.v4.app.FragmentActivity activity, String originalImageUrl, String imageUrl, ImageChooserView view) {
        this.activity = activity;
        this.view = view;
        this.originalUrl = originalImageUrl;
        this.imageUrl = imageUrl;

        if (!TextUtils.isEmpty(imageUrl)) {
            imageKey = Md5Util.md5(this.imageUrl);
        }
    }

    /**
     * Reads the file's type and pixel bounds on a background thread, then picks a view method on
     * the main thread. An unreadable type falls back to png. When bounds can't be decoded, width
     * and height stay 0.
     */
    private void displayImage(final File file) {
        // Set as soon as display starts, before the background decode has finished.
        savedUrl = imageUrl;
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<ImageInfo2>() {
            @Override
            public ImageInfo2 get() throws Exception {
                String format;
                try {
                    format = BitmapTinter.getImageType(file);
                } catch (IOException e) {
                    format = "png";
                }

                ImageInfo2 info = new ImageInfo2();
                info.format = format;
                BitmapFactory.Options options = BitmapTinter.decodeBounds(file);
                if (options != null) {
                    info.width = options.outWidth;
                    info.height = options.outHeight;
                }

                return info;
            }
        }).compose(SchedulerTransformer.create())
                .subscribeWith(new SubscriberAdapter<ImageInfo2>() {
                    @Override
                    public void onNext(ImageInfo2 info) {
                        if (view != null) {
                            if (info != null) {
                                if ("gif".equals(info.format)) {
                                    view.showGif(Uri.fromFile(file).getPath());
                                } else {
                                    // Long images are checked first. Other images count as big
                                    // beyond 1.5 times the screen width or 1.4 times the screen
                                    // height. On a 1080x1920 screen those limits are 1620 and
                                    // 2688, so a 2000x1200 image that is not long goes to
                                    // showFitImage, and a 900x1200 one goes to showText.
                                    if (BitmapTinter.isLongImage(info.width, info.height)) {
                                        view.showCenterCropImage(Uri.fromFile(file).getPath());
                                    } else {
                                        boolean big = info.width > (DensityUtils.getScreenWidth(activity) * 1.5f)
                                                || info.height > (DensityUtils.getScreenHeight(activity) * 1.4f);
                                        if (big) {
                                            view.showFitImage(Uri.fromFile(file).getPath());
                                        } else {
                                            view.showText(Uri.fromFile(file).getPath());
                                        }
                                    }
                                }
                            } else {
                                view.showImageError();
                            }
                        }
                    }
                }));
    }

    /**
     * Wraps the file in a URI from FileUriUtil and opens the system chooser. NEW_TASK is added to
     * the intent before startActivity.
     */
    private void shareImage(String finalPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getFileUri(activity, finalPath));
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(share, "分享"));
    }

    private void downloadImage(final String key, final DiskLruCache cache) {
        fetchImage(imageUrl, key, cache);
    }

    /**
     * Does nothing when the view is gone or a download is already in flight. The view is enabled
     * for the download's duration. doOnTerminate resets the flag after both success and error, so
     * a failed download can be started again.
     */
    private void fetchImage(final String url, final String key, final DiskLruCache cache) {
        if (view != null && !saving) {
            saving = true;
            view.setEnabled(true);
            addDisposable(DownloadHelper.downloadCached(url, cache, key)
                    .subscribeOn(Schedulers.from(ThreadUtils.scheduler))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.setEnabled(false);
                            }
                            saving = false;
                        }
                    })
                    .subscribeWith(new SubscriberAdapter<DownloadProgress>() {

                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            if (view != null) {
                                view.showError("图片下载失败 "
                                        + "请长按重新尝试"
                                );
                            }
                        }

                        @Override
                        public void onNext(DownloadProgress progress) {
                            if (view != null) {
                                // The byte counts are cast to int for the view.
                                view.setProgress((int) progress.total, (int) progress.downloaded);
                            }
                        }

                        // Completion only means the cache entry was written. The file is read back
                        // under the same key before display, and a failed read is reported as a
                        // storage error.
                        @Override public void onComplete() {
                            super.onComplete();
                            if (view != null) {
                                try {
                                    DiskLruCache.Value entry = cache.get(key);
                                    File file = entry.getFile(0);
                                    displayImage(file);
                                } catch (Exception ex) {
                                    Logger.log(ImageSharePresenter.this, ex.getClass().getSimpleName() + ": " + ex.getMessage());
                                    view.showError("文件读写失败，请检查存储卡状态");
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * URLs containing "gif" load even when the auto-load setting says no.
     */
    protected boolean shouldLoadOriginal() {
        return imageUrl != null && (shouldAutoLoadImage() || imageUrl.contains("gif"));
    }

    /**
     * Checks the disk cache off the main thread. Any exception during the lookup, including a
     * missing entry, leaves file null and counts as a miss.
     */
    public void loadOriginalImage() {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<CachedImage>() {
            @Override
            public CachedImage get() throws Exception {
                return loadCached();
            }

            public CachedImage loadCached() throws Exception {
                File file = null;
                imageCache = LocalFileCache.getDiskCache(activity.getApplicationContext());
                try {
                    DiskLruCache.Value entry = imageCache.get(imageKey);
                    file = entry.getFile(0);
                } catch (Exception e) {
                }
                return new CachedImage(imageCache, file);
            }
        }).compose(SchedulerTransformer.create())
                .subscribeWith(new SubscriberAdapter<CachedImage>() {
                    @Override
                    public void onNext(CachedImage cached) {
                        // A cache miss starts a download only when shouldLoadOriginal allows it,
                        // otherwise nothing is shown. A hit is displayed directly.
                        if (cached.file == null) {
                            // 加载原图
                            if (shouldLoadOriginal()) {
                                loadOriginal();
                            } else {
                                Logger.log(this, "条件不符合 不加载原图");
                            }

                        } else {
                            displayImage(cached.file);
                        }
                    }
                }));
    }

    /**
     * Repeats the cache lookup but downloads on a miss without checking settings. This is the path
     * the action menu uses to force loading.
     */
    private void loadOriginal() {
        if (view != null) {
            addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<CachedImage>() {
                @Override
                public CachedImage get() throws Exception {
                    return loadCached();
                }

                public CachedImage loadCached() throws Exception {
                    imageCache = LocalFileCache.getDiskCache(activity.getApplicationContext());
                    File f = null;
                    try {
                        DiskLruCache.Value entry = imageCache.get(imageKey);
                        f = entry.getFile(0);
                    } catch (Exception e) {
                    }
                    return new CachedImage(imageCache, f);
                }
            }).compose(SchedulerTransformer.create())
                    .subscribeWith(new SubscriberAdapter<CachedImage>() {
                        @Override
                        public void onNext(CachedImage cached) {
                            if (view != null) {
                                if (cached.file == null) {
                                    downloadImage(imageKey, cached.cache);
                                } else {
                                    displayImage(cached.file);
                                }
                            }
                        }
                    }));
        }
    }

    public abstract void loadImage();

    /**
     * Maps the list style setting: 0 loads only on Wi-Fi, 1 always loads, and any other value
     * never loads. The initial true is overwritten in every branch.
     */
    protected boolean shouldAutoLoadImage() {
        int listStyle = SettingsPrefs.getListStyle(activity.getApplicationContext());
        boolean shouldLoad = true;
        if (listStyle == 0) {
            shouldLoad = AndroidUtil.isWifi(activity.getApplicationContext());
        } else if (listStyle == 1) {
            shouldLoad = true;
        } else {
            shouldLoad = false;
        }
        return shouldLoad;
    }

    /**
     * Until the displayed file is imageUrl, the menu has three entries: 0 saves, 1 loads the
     * image, and anything else shares. Once it is displayed, there are two: 0 saves and 1 shares.
     * With a null imageUrl no menu is shown.
     */
    public void showActionMenu() {
        if (imageUrl != null && !imageUrl.equals(savedUrl)) {
            String[] items = new String[] { activity.getString(R.string.gi), activity.getString(R.string.fy), "分享"};
            view.showChoices(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        saveImage(savedUrl, false);
                    } else if (i == 1) {
                        loadOriginal();
                    } else {
                        saveImage(savedUrl, true);
                    }
                }
            });
        } else if (imageUrl != null && imageUrl.equals(savedUrl)) {
            String[] items = new String[] { activity.getString(R.string.gi), "分享" };
            view.showChoices(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        saveImage(savedUrl, false);
                    } else {
                        saveImage(savedUrl, true);
                    }
                }
            });
        }
    }

    /**
     * Export needs write access to external storage. With permission it runs at once. Otherwise it
     * runs only from the grant callback under request code 1. A denial shows a toast, and a
     * permanent denial shows the permission dialog.
     */
    private void saveImage(final String url, final boolean isShare) {
        if (view != null) {
            final String[] permissions =  new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            if (EasyPermissions.hasPermissions(activity, permissions[0])) {
                exportImage(url, isShare);
            } else {
                EasyPermissions.requestPermissions(activity, 1, new PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
                        exportImage(url, isShare);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode,  List<String> deniedPermissions) {
                        ToastUtils.show(activity, "权限被拒绝，无法保存图片");
                    }

                    @Override
                    public void onPermissionsPermanentlyDenied(int requestCode, List<String> deniedPermissions) {
                        AppUtils.showPermissionDialog(activity, null);
                    }
                }, permissions);
            }
        }
    }

    /**
     * Picks the source by which URL matches. originalUrl is fetched through ImageLoader as a file,
     * skipping the memory cache. imageUrl is read from the disk cache entry. Anything else gives
     * null, which is thrown as a NullPointerException so onError reports it.
     */
    private void exportImage(final String url, final boolean isShare) {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<File>() {
            @Override
            public File get() throws Exception {
                return loadFile();
            }

            public File loadFile() throws ExecutionException, InterruptedException, IOException {
                File f;
                if (originalUrl.equals(url)) {
                    f = (File) ImageLoader.with(activity)
                            .asFile().load(originalUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE).skipMemoryCache(true).submit().get();
                } else if (imageUrl.equals(url)) {
                    DiskLruCache.Value entry = imageCache.get(imageKey);
                    f = entry.getFile(0);
                } else {
                    f = null;
                }

                if (f == null) {
                    throw new NullPointerException("File is null");
                }

                File finalFile;
                // A "*" type falls back to png. A shared copy goes to the external cache "share"
                // folder, named by the URL's MD5 plus the type, so sharing the same URL again
                // reuses that name. A saved copy goes to the configured save path with a generated
                // name.
                if (isShare) {
                    String format = BitmapTinter.getImageType(f);
                    if ("*".equals(format)) {
                        format = "png";
                    }
                    finalFile = new File(CacheUtils.externalCacheFile(activity, "share"),
                            Md5Util.md5(url) + "." + format);
                } else {
                    String format = BitmapTinter.getImageType(f);
                    if ("*".equals(format)) {
                        format = "png";
                    }

                    finalFile = new File(SettingsPrefs.getImageSavePath(activity.getApplicationContext()),
                            BitmapTinter.createFileName(format));
                }

                // The cached source is copied, not moved, so it stays available.
                FileUtil.copyFile(f, finalFile);

                Logger.log(ImageSharePresenter.this, "file size %s", FileUtil.getFormattedSize(f));

                return finalFile;
            }
        }).compose(SchedulerTransformer.create())
                .subscribeWith(new SubscriberAdapter<File>() {
            @Override
            public void onNext(File finalFile) {
                if (isShare) {
                    shareImage(finalFile.getAbsolutePath());
                } else {
                    // A saved file is passed to scanFile, and its path is reported through
                    // showError.
                    AndroidUtil.scanFile(activity, finalFile.getAbsolutePath());
                    view.showError("图片已保存:" + finalFile.getAbsolutePath());
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                // These three types come from the ImageLoader wait or the missing source file and
                // get the load-failed message. Any other error, such as an IOException from
                // copying, gets the generic resource message.
                if (e instanceof InterruptedException
                        || e instanceof ExecutionException
                        || e instanceof NullPointerException) {
                    view.showError("图片加载失败， 无法保存");
                } else {
                    view.showErrorRes(R.string.gj);
                }
            }
        }));
    }

    /**
     * Drops the references to activity and view. Callbacks that check view for null then skip
     * their UI work.
     */
    @Override
    public void stop() {
        super.stop();
        this.activity = null;
        this.view = null;
    }

    @Override
    public void start() {

    }

    /**
     * Pairs the cache with the lookup result, so the download step can write to the same cache.
     * file is null on a miss.
     */
    protected static class CachedImage {
        File file;
        DiskLruCache cache;

        public CachedImage(DiskLruCache cache, File file) {
            this.cache = cache;
            this.file = file;
        }
    }

    /**
     * width and height are 0 when bounds were not decoded.
     */
    protected static class ImageInfo2 {
        String format;
        int width;
        int height;
    }
}
