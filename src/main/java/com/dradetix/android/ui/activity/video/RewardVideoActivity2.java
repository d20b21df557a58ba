/*
 * Reports the end of the video for slot 2 with a new random UUID as its token.
 */
package com.dradetix.android.ui.activity.video;

import com.dradetix.android.app.util.AppHelper;

import java.util.UUID;

/** Stand-in reward video of ad platform 2: reports a verify token made here. */
public class RewardVideoActivity2 extends BaseRewardVideoActivity {

    @Override
    protected void onVideoEnd() {
        // Every video end creates a fresh UUID, so no two reports share a token.
        AppHelper.loadRewardVideoInfo(this, 2, UUID.randomUUID().toString());
    }
}
