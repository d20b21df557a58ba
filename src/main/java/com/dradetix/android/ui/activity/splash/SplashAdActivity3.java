/*
 * Splash ad screen that leaves ad loading to its base class and adds the app's own routing, bar
 * heights and launcher logo; if the base setup throws, it moves on instead of staying on the
 * splash.
 */
package com.dradetix.android.ui.activity.splash;

import timber.log.Timber;
import com.dradetix.advertlib.splash.BaseSplashAdActivity;
import com.dradetix.android.app.util.AppHelper;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

/**
 * 广告闪屏页
 */
public class SplashAdActivity3 extends BaseSplashAdActivity {

    @Override
    public void skipToMain() {
        // Also reached from the catch in initData.
        AppHelper.routeAfterLaunch(this);
    }

    @Override
    public int getStatusBarHeight() {
        return ArmsUtils.getStatusBarHeight(this);
    }

    @Override
    public int getNavigationBarHeight() {
        return ArmsUtils.getNavigationBarHeight(this);
    }

    @Override
    protected void initData() {
        try {
            super.initData();
        }catch (Exception e){
            // Ad loading failed: go straight on to the main screen
            skipToMain();
        }
        // Logged even after a fallback route, since it runs after the catch.
        Timber.d("admobile开屏广告加载");
    }

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView(), so this icon is the last image assigned to ivLogo here.
        ivLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_app_launcher));
    }

}
