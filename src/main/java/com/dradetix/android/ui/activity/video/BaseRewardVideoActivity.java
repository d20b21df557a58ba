package com.dradetix.android.ui.activity.video;

import android.os.Handler;
import android.os.Looper;

import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.suoai.collecting.audiohelper.R;

/**
 * Stand-in screen for the reward-video ad platform, no ad is shown: the "video" ends after
 * {@link #VIDEO_MILLIS} or when 关闭 is pressed, then the subclass reports it to the backend, which
 * finishes the screen when it answers.
 */
public abstract class BaseRewardVideoActivity extends PermissionProvider {

    static final long VIDEO_MILLIS = 3000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEndRunnable = this::endVideo;
    private boolean mEnded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_video;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_close).setOnClickListener(v -> endVideo());
    }

    @Override
    protected void initData() {
        mHandler.postDelayed(mEndRunnable, VIDEO_MILLIS);
    }

    private void endVideo() {
        if (mEnded || isFinishing()) {
            return;
        }
        mEnded = true;
        mHandler.removeCallbacks(mEndRunnable);
        onVideoEnd();
    }

    /** Reports the watched video; the backend's answer finishes the screen. */
    protected abstract void onVideoEnd();

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mEndRunnable);
        super.onDestroy();
    }
}
