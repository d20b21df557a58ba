/*
 * Web page screen whose address comes from the "url" extra of the launching intent, with the title
 * bar on and no URL list. getStringExtra returns null when that extra is absent. No Dagger
 * component is set up.
 */
package com.dradetix.android.mvp.ui.activity;

import android.support.annotation.NonNull;

import com.dradetix.baseproject.base.BaseWebActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.List;

public class PddWebActivity extends BaseWebActivity {

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected List<String> getUrlList() {
        return null;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
