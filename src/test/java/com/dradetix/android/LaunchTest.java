/*
 * Tests the launch path from the splash screen: the consent dialog, the optional update prompt and
 * splash ad, and AppHelper.routeAfterLaunch choosing the next page. The route helper writes the
 * stored device type, token and user info, runs the router on a blank activity and returns the
 * class it started. Each assertion therefore reads one combination of those three values.
 */
package com.dradetix.android;

import android.app.Activity;

import com.dradetix.advertlib.AdvertSdk;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.mvp.ui.activity.AgreementActivity;
import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.LoginActivity;
import com.dradetix.android.mvp.ui.activity.PrivacyActivity;
import com.dradetix.android.mvp.ui.activity.SplashActivity;
import com.dradetix.android.ui.activity.splash.SplashAdActivity2;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentThenOpensDeviceType() {
        driver.start(SplashActivity.class, null);
        assertTrue(driver.texts().contains("同意"));

        driver.click("同意");

        assertTrue(PreferenceHelper.getInstance().getBoolean("sp_agreed_agreement"));
        // Agreeing leaves adverts enabled in AdvertSdk.
        assertFalse(AdvertSdk.isAdvertDisabled());
        assertTrue(driver.followStartedActivity());
        assertEquals(DeviceTypeActivity.class, driver.current.getClass());
    }

    @Test
    public void agreedLaunchWithSplashOnShowsTheEnabledSplashAdThenRoutes() throws Exception {
        PreferenceHelper.getInstance().putBoolean("sp_agreed_agreement", true);
        // With splash on and csj off, the second splash ad screen is the one opened, and no dialog
        // is shown first.
        setting("advert.splash", "true");
        setting("advert.csj", "false");

        driver.start(SplashActivity.class, null);
        assertNull(driver.showingDialog());
        assertTrue(driver.followStartedActivity());
        assertEquals(SplashAdActivity2.class, driver.current.getClass());

        assertTrue(driver.followStartedActivity());
        assertEquals(DeviceTypeActivity.class, driver.current.getClass());
    }

    @Test
    public void newerVersionIsOfferedAndDecliningGoesOnToConsent() throws Exception {
        // A version code of 999 is treated as newer, so the update dialog appears; cancelling it
        // moves on to the consent dialog.
        setting("version.code", "999");
        driver.start(SplashActivity.class, null);
        assertTrue(driver.texts().contains("发现新版本"));

        driver.click("取消");

        assertTrue(driver.texts().contains("不同意"));
    }

    @Test
    public void consentLinksOpenTheirPagesAndDecliningClosesTheApp() {
        SplashActivity splash = driver.start(SplashActivity.class, null);
        driver.clickLink("《隐私政策》");
        assertEquals(PrivacyActivity.class.getName(), nextStarted());
        driver.clickLink("《用户协议》");
        assertEquals(AgreementActivity.class.getName(), nextStarted());

        driver.click("不同意");

        assertTrue(splash.isFinishing());
        // Declining finishes the splash without starting anything and leaves the consent flag
        // false.
        assertNull(nextStarted());
        assertFalse(PreferenceHelper.getInstance().getBoolean("sp_agreed_agreement"));
    }

    @Test
    public void routeAfterLaunchFollowsTypeTokenAndDeviceId() {
        // Without a token, type -1 goes to device type and type 0 goes to login; with a token the
        // user goes home. A 15-character device id sets type 1, a 12-character one sets 0 and a
        // 4-character one resets the stored type to -1, overriding whatever was stored before.
        assertEquals(DeviceTypeActivity.class.getName(), route(-1, null, null));
        assertEquals(LoginActivity.class.getName(), route(0, null, null));
        assertEquals(HomeActivity.class.getName(), route(0, "token", null));
        assertEquals(HomeActivity.class.getName(), route(-1, "token", "123456789012345"));
        assertEquals(1, PreferenceHelper.getInstance().getInt("sp_device_type", -1));
        route(1, "token", "A1B2C3D4E5F6");
        assertEquals(0, PreferenceHelper.getInstance().getInt("sp_device_type", -1));
        route(1, "token", "1234");
        assertEquals(-1, PreferenceHelper.getInstance().getInt("sp_device_type", 5));
    }

    private String route(int type, String token, String deviceId) {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putInt("sp_device_type", type);
        prefs.putString("sp_user_token", token);
        // A null device id stores no user info at all, rather than an entry without device_id.
        prefs.put("sp_user_info", deviceId == null ? null : "{\"id\":\"1\",\"device_id\":\"" + deviceId + "\"}");
        // A plain Activity gives the router something to start from and to finish, and every route
        // must finish it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.routeAfterLaunch(activity);
        assertTrue(activity.isFinishing());
        return nextStarted();
    }
}
