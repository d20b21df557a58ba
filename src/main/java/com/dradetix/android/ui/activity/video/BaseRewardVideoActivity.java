/*
 * Ends the video either after a 3 s timer or on a tap of the close button, whichever comes first,
 * and calls onVideoEnd exactly once. Subclasses decide how the end is reported.
 */
package com.dradetix.android.ui.activity.video;

import android.os.Handler;

import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.suoai.collecting.audiohelper.R;

/** Stand-in reward-video screen, no ad is shown: the "video" ends after 3 s or on 关闭. */
public abstract class BaseRewardVideoActivity extends PermissionProvider {

    private final Handler mHandler = new Handler();
    /**
     * Set on the first end, so whichever of the timer and the close tap comes second does nothing.
     */
    private boolean mEnded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_video;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_close).setOnClickListener(v -> endVideo());
        mHandler.postDelayed(this::endVideo, 3000L);
    }

    private void endVideo() {
        if (!mEnded && !isFinishing()) {
            mEnded = true;
            // Cancels the pending timer once the close button ends the video first.
            mHandler.removeCallbacksAndMessages(null);
            onVideoEnd();
        }
    }

    /** Reports the video; the backend's answer finishes the screen. */
    protected abstract void onVideoEnd();

    @Override
    protected void onDestroy() {
        // Drops the delayed end, so it cannot run on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
