// Stand-in for the maker's ad SDK splash (no ad network): shows the logo, then goes on.
package com.dradetix.advertlib.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class BaseSplashAdActivity extends AppCompatActivity {
    protected ImageView ivLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        ivLogo = new ImageView(this);
        ivLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = size / 2 + getNavigationBarHeight();
        root.addView(ivLogo, params);
        setContentView(root);
    }

    /** No ad network here: goes straight on to the main screen. */
    protected void initData() {
        new Handler().post(() -> {
            if (!isFinishing() && !isDestroyed()) {
                skipToMain();
            }
        });
    }

    public abstract void skipToMain();

    public abstract int getStatusBarHeight();

    public abstract int getNavigationBarHeight();
}
