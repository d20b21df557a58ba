/*
 * Web page activity. When isTitleEnabled is true, createTitleBar builds a bar whose title then
 * follows the loaded page's title, and initView configures the WebView before initData loads
 * getUrl(). Back presses walk the WebView history first and leave the page only when there is no
 * history left.
 */
package com.dradetix.baseproject.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradetix.baseproject.widget.TitleBar;
import com.suoai.collecting.audiohelper.R;

import java.util.List;

/** A WebView page loading getUrl(). */
public abstract class BaseWebActivity extends BaseMvpActivity<BasePresenter> {

    private WebView mWebView;
    private TitleBar mWebTitleBar;

    protected abstract boolean isTitleEnabled();

    protected abstract String getUrl();

    /** Unused hook. */
    protected abstract List<String> getUrlList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    TitleBar createTitleBar() {
        // Runs during setContentView inside the parent onCreate, so mWebTitleBar exists before
        // initView installs the title callback.
        if (!isTitleEnabled()) {
            return null;
        }
        mWebTitleBar = new TitleBar(this);
        mWebTitleBar.setOnBackClickListener(v -> onBackPressed());
        return mWebTitleBar;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Without a bar the page title is dropped.
                if (mWebTitleBar != null) {
                    mWebTitleBar.setTitleText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(getUrl())) {
            mWebView.loadUrl(getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the parent teardown; the WebView must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
