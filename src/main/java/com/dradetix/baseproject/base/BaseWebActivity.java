package com.dradetix.baseproject.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradetix.baseproject.widget.TitleBar;
import com.suoai.collecting.audiohelper.R;

import java.util.List;

/**
 * A page showing a web address in a WebView (getUrl(), else the first of getUrlList()). With
 * isTitleEnabled() a TitleBar shows the page's title.
 */
public abstract class BaseWebActivity extends BaseMvpActivity<BasePresenter> {

    private WebView mWebView;
    private TitleBar mWebTitleBar;

    protected abstract boolean isTitleEnabled();

    protected abstract String getUrl();

    protected abstract List<String> getUrlList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    TitleBar createTitleBar() {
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
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (app links) go to whatever app handles them, when there is one.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (RuntimeException ignored) {
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebTitleBar != null) {
                    mWebTitleBar.setTitleText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getUrl();
        List<String> urls = getUrlList();
        if (TextUtils.isEmpty(url) && urls != null && !urls.isEmpty()) {
            url = urls.get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
