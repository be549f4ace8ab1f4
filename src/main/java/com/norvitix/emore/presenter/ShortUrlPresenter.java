package com.norvitix.emore.presenter;

import android.text.TextUtils;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.bean.ShortUrlExpandResponse;
import com.norvitix.emore.database.bean.UrlInfo;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.ui.view.StatusListAdapter;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.Collections;

/**
 * Resolves the web address the browser shows: a short link is expanded by the server to the long
 * URL it stands for, and the answer is kept, so the same link is expanded once. An address the
 * server cannot expand, or any failure to ask, shows the address as it is.
 */
public class ShortUrlPresenter extends BasePresenter {

    private final ShortUrlApi shortUrlApi;
    private final UrlInfoDataSource urlInfoDataSource;
    private final StatusListAdapter view;

    public ShortUrlPresenter(ShortUrlApi shortUrlApi, UrlInfoDataSource urlInfoDataSource, StatusListAdapter view) {
        this.shortUrlApi = shortUrlApi;
        this.urlInfoDataSource = urlInfoDataSource;
        this.view = view;
    }

    public void loadUrl(final String url) {
        // Pages of the app itself (file:///android_asset/...) are no links of the service.
        if (!url.startsWith("http")) {
            view.showUrl(url);
            return;
        }
        UrlInfo known = urlInfoDataSource.load(url);
        if (known != null) {
            view.showUrl(known.getResult() ? known.getUrl_long() : url);
            return;
        }
        addDisposable(shortUrlApi.expandShortUrls(Collections.singletonList(url))
                .compose(IoScheduler.<ShortUrlExpandResponse>get())
                .compose(MainScheduler.<ShortUrlExpandResponse>get())
                .subscribeWith(new SubscriberAdapter<ShortUrlExpandResponse>() {
                    @Override
                    public void onNext(ShortUrlExpandResponse response) {
                        String longUrl = url;
                        if (response.urls != null) {
                            for (UrlInfo info : response.urls) {
                                urlInfoDataSource.insert(info);
                                if (url.equals(info.getUrl_short()) && info.getResult()
                                        && !TextUtils.isEmpty(info.getUrl_long())) {
                                    longUrl = info.getUrl_long();
                                }
                            }
                        }
                        view.showUrl(longUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showUrl(url);
                    }
                }));
    }
}
