package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.HttpActivityComponentImpl;
import com.norvitix.emore.di.provider.StatusListModule;
import com.norvitix.emore.presenter.ShortUrlPresenter;
import com.norvitix.emore.ui.view.StatusListAdapter;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.emore.widget.ExWebView;

/**
 * The in-app browser: shows the web page of the "url" extra, a short link as the long URL it
 * stands for, with the page's title in the toolbar; links on the page open in place and back goes
 * back through the pages first. Pages load from the server address when one is set.
 */
public class HttpActivity extends ToolbarActivity<ShortUrlPresenter> implements StatusListAdapter {

    private ExWebView webView;
    private ProgressBar progressBar;

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, HttpActivity.class).putExtra("url", url);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        HttpActivityComponentImpl.newBuilder()
                .setModule(new StatusListModule(this))
                .setAppComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http);
        progressBar = findViewById(R.id.j8);
        webView = findViewById(R.id.qd);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(OkHttpClientProvider.toServer(url));
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        presenter.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void showUrl(String url) {
        webView.loadUrl(OkHttpClientProvider.toServer(url));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
