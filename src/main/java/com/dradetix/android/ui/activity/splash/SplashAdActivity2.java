package com.dradetix.android.ui.activity.splash;

import com.dradetix.advertlib.splash.BaseSplashAdActivity;
import com.dradetix.android.app.util.AppHelper;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

/**
 * Stand-in splash screen for ad platform 2 (no ad network is contacted): shows the app logo and goes on.
 */
public class SplashAdActivity2 extends BaseSplashAdActivity {

    @Override
    public void skipToMain() {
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
    protected void initView() {
        super.initView();
        ivLogo.setImageResource(R.mipmap.ic_app_launcher);
    }
}
