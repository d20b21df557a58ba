/*
 * Reports the end of the video with slot id 1.
 */
package com.dradetix.android.ui.activity.video;

import com.dradetix.android.app.util.AppHelper;

/** Stand-in reward video of ad platform 1: asks the backend for the slot's reward. */
public class RewardVideoActivity1 extends BaseRewardVideoActivity {

    @Override
    protected void onVideoEnd() {
        // The slot number 1 is passed to AppHelper.requestRewardVideo.
        AppHelper.requestRewardVideo(this, 1);
    }
}
