/*
 * Checks the device type picker and the SMS login page. Choosing the scan type stores type 1
 * before login opens. The login button runs its validations in a fixed order, and a successful
 * login stores the token and mobile and sets the device type from the length of the device id. The
 * SMS code is read back from the backend, so the real verification path is used.
 */
package com.dradetix.android;

import android.widget.TextView;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.LoginActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.suoai.collecting.audiohelper.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private static final String MOBILE = "13800000000";

    @Test
    public void pickingScanTypeStoresItAndGoesOnToLogin() {
        driver.start(DeviceTypeActivity.class, null);

        driver.click("扫码设备");

        assertEquals(1, PreferenceHelper.getInstance().getInt("sp_device_type", -1));
        assertTrue(driver.followStartedActivity());
        assertEquals(LoginActivity.class, driver.current.getClass());
    }

    @Test
    public void loginWithTheSmsCodeStoresTheUserAndOpensHome() {
        LoginActivity login = driver.start(LoginActivity.class, null);
        driver.type("et_phone", MOBILE);
        driver.type("et_phone_confirm", MOBILE);
        driver.click("获取验证码");
        TextView sendCode = login.findViewById(R.id.tv_send_code);
        // Once a code has been requested, the send button shows a countdown ending in "s" and is
        // disabled.
        assertTrue(sendCode.getText().toString().endsWith("s"));
        assertFalse(sendCode.isEnabled());

        driver.type("et_code", backend.lastSmsCode(MOBILE));
        driver.click("立即登录");

        assertFalse(AppHelper.getUserToken().isEmpty());
        assertEquals(MOBILE, AppHelper.getUserMobile(false));
        assertTrue(driver.followStartedActivity());
        assertEquals(HomeActivity.class, driver.current.getClass());
    }

    @Test
    public void loginIsRefusedUntilPhonesAndCodeAreRight() {
        LoginActivity login = driver.start(LoginActivity.class, null);
        // The button enables on phone and code alone; the confirmation field is checked only on
        // click.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        driver.type("et_phone", MOBILE);
        driver.type("et_code", "0000");
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());

        // Validation order: a missing confirmation gives the enter-phone toast, a different
        // confirmation gives the mismatch toast, and only matching phones reach the code check.
        // That check fails for 0000 and stores no token.
        driver.click("立即登录");
        assertEquals("请输入手机号", toast());
        driver.type("et_phone_confirm", "13900000000");
        driver.click("立即登录");
        assertEquals("请输入相同的手机号", toast());
        driver.type("et_phone_confirm", MOBILE);
        driver.click("立即登录");
        assertEquals("验证码错误", toast());
        assertTrue(AppHelper.getUserToken().isEmpty());
    }

    @Test
    public void theDeviceIdLengthSetsTheDeviceType() {
        LoginActivity login = driver.start(LoginActivity.class, null);
        // A 15-character id sets type 1, a 3-character id leaves the stored type unchanged, and a
        // 12-character id sets 0.
        login.onLoginSuccess(new Gson().fromJson("{\"device_id\":\"123456789012345\"}", UserInfoBean.class));
        assertEquals(1, PreferenceHelper.getInstance().getInt("sp_device_type", -1));
        login.onLoginSuccess(new Gson().fromJson("{\"device_id\":\"123\"}", UserInfoBean.class));
        assertEquals(1, PreferenceHelper.getInstance().getInt("sp_device_type", -1));
        login.onLoginSuccess(new Gson().fromJson("{\"device_id\":\"A1B2C3D4E5F6\"}", UserInfoBean.class));
        assertEquals(0, PreferenceHelper.getInstance().getInt("sp_device_type", -1));
    }
}
