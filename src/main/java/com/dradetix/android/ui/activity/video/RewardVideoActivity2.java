package com.dradetix.android.ui.activity.video;

import com.dradetix.android.app.util.AppHelper;

import java.util.UUID;

/**
 * Stand-in screen for the reward-video ad platform 2, no ad is shown: when the video ends a
 * verify token made here is reported to the backend.
 */
public class RewardVideoActivity2 extends BaseRewardVideoActivity {

    /** The ad slot of platform 2. */
    public static final int AD_SLOT_ID = 2;

    @Override
    protected void onVideoEnd() {
        AppHelper.loadRewardVideoInfo(this, AD_SLOT_ID, UUID.randomUUID().toString());
    }
}
