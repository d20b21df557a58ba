/*
 * Drives the earnings screens end to end: reward videos raising the balance on the earn tab,
 * withdrawal pages checked against the backend, and splash ad screens moving on to the device type
 * page. Each test builds up a balance through backend calls or in-app actions. It then reads the
 * result back twice, from the on-screen texts and from the api/profit/info response through cash,
 * so the interface and the server must agree.
 */
package com.dradetix.android;

import android.content.Intent;
import android.widget.ImageView;

import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.ui.activity.WithdrawAccountActivity;
import com.dradetix.android.ui.activity.WithdrawActivity;
import com.dradetix.android.ui.activity.WithdrawRuleActivity;
import com.dradetix.android.ui.activity.splash.SplashAdActivity1;
import com.dradetix.android.ui.activity.splash.SplashAdActivity3;
import com.dradetix.android.ui.activity.video.RewardVideoActivity1;
import com.dradetix.android.ui.activity.video.RewardVideoActivity2;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class EarnTest extends AppTest {

    /**
     * Depth-first search that returns the first ImageView under a view, or null if there is none.
     * The root itself must be an ImageView or a ViewGroup, because any other view fails the cast
     * below.
     */
    private static ImageView logo(android.view.View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Children that are neither kind are skipped here, so the recursive call never
            // receives a view it cannot cast.
            if (group.getChildAt(i) instanceof ImageView || group.getChildAt(i) instanceof android.view.ViewGroup) {
                ImageView found = logo(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns currentCash as a string such as "0.10", so callers compare the formatted two-decimal
     * text rather than a number.
     */
    private String cash(String token) throws Exception {
        return call("api/profit/info", null, token).getAsJsonObject().get("currentCash").getAsString();
    }

    @Test
    public void watchingRewardVideosCreditsTheEarnTab() throws Exception {
        readyForHome("13800000050", "123456789012345", true, -1, true);
        HomeActivity home = driver.start(HomeActivity.class, null);
        assertTrue(driver.texts().contains("0.00"));

        driver.click("看视频赚钱");
        assertTrue(driver.followStartedActivity());
        assertEquals(RewardVideoActivity1.class, driver.current.getClass());
        driver.click("关闭");
        assertTrue(driver.current.isFinishing());
        // After the first video is closed, the stored reward-video preference must read 100; it
        // defaults to 0, so a missing write fails here.
        assertEquals(100, PreferenceHelper.getInstance().getInt("sp_reward_video_info", 0));
        // Resuming home brings it back to the foreground, so the next click reaches its views and
        // opens the second video page.
        driver.resume(home);
        driver.click("看视频赚钱");
        assertTrue(driver.followStartedActivity());
        assertEquals(RewardVideoActivity2.class, driver.current.getClass());
        driver.click("关闭");
        driver.resume(home);

        // After two watched videos the earn tab shows 0.20, with the 200 text alongside it.
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("0.20", "200")));
    }

    @Test
    public void withdrawOffersTheAmountsAndTheBackendChecksTheBalance() throws Exception {
        String token = signIn("13800000051", null, false);
        // Each slot call credits 0.10, so three calls give the 0.30 balance checked on the
        // withdraw page.
        for (int i = 0; i < 3; i++) {
            call("api/advert/slot?slot_id=1", null, token);
        }
        driver.start(WithdrawActivity.class, null);
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("0.30", "提现0.20元", "天天提", "提现0.50元", "首次提",
                "提现15.00元", "提现30.00元")));

        // 15.00 exceeds the 0.30 balance, so the withdrawal is refused with the balance-too-low
        // toast. The 0.20 withdrawal then succeeds and leaves 0.30 − 0.20 = 0.10, as cash confirms
        // from the backend.
        driver.click("提现15.00元");
        driver.click("提现");
        driver.type("et_input", "张三");
        driver.click("确定");
        assertEquals("余额不足", toast());
        driver.click("提现0.20元");
        driver.click("提现");
        driver.type("et_input", "张三");
        driver.click("确定");
        assertEquals("提现申请成功", toast());
        assertTrue(driver.current.isFinishing());
        assertEquals("0.10", cash(token));

        driver.start(WithdrawActivity.class, null);
        assertTrue(driver.texts().contains("0.10"));
        // Once one withdrawal has been made, the first-time option is no longer offered.
        assertTrue(!driver.texts().contains("首次提"));
        driver.click("提现说明");
        assertEquals(WithdrawRuleActivity.class.getName(), nextStarted());
    }

    @Test
    public void withdrawAccountNeedsBothFieldsThenWithdraws() throws Exception {
        String token = signIn("13800000052", null, false);
        // Two credits give 0.20, which matches the num extra of 20, so the withdrawal brings the
        // balance to 0.00.
        for (int i = 0; i < 2; i++) {
            call("api/advert/slot?slot_id=1", null, token);
        }
        driver.start(WithdrawAccountActivity.class, new Intent().putExtra("num", 20));
        assertTrue(driver.texts().contains("0.20元"));
        // With both account fields empty, tapping withdraw is refused with the
        // incomplete-information toast.
        driver.click("提现");
        assertEquals("请输入完整的信息", toast());

        driver.type("et_account", "13800000052");
        driver.type("et_account_name", "张三");
        driver.click("提现");
        assertTrue(driver.current.isFinishing());
        assertEquals("0.00", cash(token));
    }

    @Test
    public void splashAdScreensGoOnToTheLaunchRoute() {
        // The first ImageView in the splash window must carry a drawable, and both splash variants
        // must then start the device type page.
        SplashAdActivity3 splash = driver.start(SplashAdActivity3.class, null);
        assertNotNull(logo(splash.getWindow().getDecorView()).getDrawable());
        assertEquals(DeviceTypeActivity.class.getName(), nextStarted());
        driver.start(SplashAdActivity1.class, null);
        assertEquals(DeviceTypeActivity.class.getName(), nextStarted());
    }
}
