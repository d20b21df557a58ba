package com.dradetix.android;

import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.SplashActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentThenOpensDeviceType() {
        driver.start(SplashActivity.class, null);
        assertTrue(driver.texts().contains("同意"));

        driver.click("同意");

        assertTrue(PreferenceHelper.getInstance().getBoolean("sp_agreed_agreement"));
        assertTrue(driver.followStartedActivity());
        assertEquals(DeviceTypeActivity.class, driver.current.getClass());
    }
}
