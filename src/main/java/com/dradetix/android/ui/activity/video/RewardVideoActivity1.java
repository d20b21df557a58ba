package com.dradetix.android.ui.activity.video;

import com.dradetix.android.app.util.AppHelper;

/**
 * Stand-in screen for the reward-video ad platform 1, no ad is shown: when the video ends the
 * slot's reward is requested from the backend.
 */
public class RewardVideoActivity1 extends BaseRewardVideoActivity {

    /** The ad slot of platform 1. */
    public static final int AD_SLOT_ID = 1;

    @Override
    protected void onVideoEnd() {
        AppHelper.requestRewardVideo(this, AD_SLOT_ID);
    }
}
