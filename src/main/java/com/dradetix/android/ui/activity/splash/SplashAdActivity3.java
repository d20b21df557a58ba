package com.dradetix.android.ui.activity.splash;

import com.dradetix.advertlib.splash.BaseSplashAdActivity;
import com.dradetix.android.app.navigation.LaunchHelper;
import com.jess.arms.e.a_2;
import com.suoai.collecting.audiohelper.R;

/**
 * 广告闪屏页
 */
public class SplashAdActivity3 extends BaseSplashAdActivity {

    @Override
    public void skipToMain() {
        LaunchHelper.startMain(this);
    }

    @Override
    public int getStatusBarHeight() {
        return a_2.a(this);
    }

    @Override
    public int getNavigationBarHeight() {
        return a_2.b(this);
    }

    @Override
    protected void initData() {
        try {
            super.initData();
        }catch (Exception e){
            // Ad loading failed: go straight on to the main screen
            skipToMain();
        }
        // Runs even when initData failed and skipToMain was already called, so this log is always
        // written.
        h.a.a_2.a("admobile开屏广告加载");
    }

    @Override
    protected void initView() {
        super.initView();
        // Must come after super.initView so this launcher icon replaces any logo the base class
        // set.
        ivLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_app_launcher));
    }

}
