/*
 * Walks the hotspot setup page through its gated steps. Scan, bind and write each refuse to run
 * until the earlier step is done. The full sequence then binds the device on the backend and
 * writes the WiFi settings stored in sp_wifi_config.
 */
package com.dradetix.android;

import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.WifiHotSpotActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HotspotTest extends AppTest {

    @Test
    public void hotspotStepsGoInOrderThenScanBindAndWrite() throws Exception {
        String token = signIn("13800000030", null, false);
        PreferenceHelper.getInstance().put("sp_wifi_config", new WifiBean("home", "12345678"));
        driver.start(WifiHotSpotActivity.class, null);

        // Before the hotspot steps are confirmed, scanning shows a dialog asking to open the
        // hotspot first, and each later step reports which step is still missing.
        driver.click("扫描设备");
        assertTrue(driver.texts().get(1).startsWith("请先打开热点"));
        driver.click("确定");
        driver.click("绑定设备");
        assertEquals("请先扫描设备！", toast());
        driver.click("写入WIFI信息");
        assertEquals("请先绑定设备！", toast());

        driver.click("已开启热点");
        driver.click("已确认热点名称与密码");
        driver.click("扫描设备");
        assertTrue(driver.texts().contains("获取到设备号：A1B2C3D4E5F6"));
        driver.click("绑定设备");
        assertTrue(driver.texts().contains("已绑定"));
        assertEquals("A1B2C3D4E5F6", call("api/user/info", null, token).getAsJsonObject().get("device_id").getAsString());
        driver.click("写入WIFI信息");
        // Writing completes asynchronously, so up to five settle passes give the backend time to
        // report net_status 1 before the final assertion.
        for (int i = 0; i < 5 && call("api/device/info", null, token).getAsJsonObject().get("net_status").getAsInt() != 1; i++) {
            driver.settle();
        }
        assertEquals(1, call("api/device/info", null, token).getAsJsonObject().get("net_status").getAsInt());
        driver.click("关闭热点");
        assertEquals("已通知设备，现在可以关闭手机热点", toast());

        driver.click("问题解答");
        assertTrue(driver.texts().contains("问题解答"));
        driver.click("确定");
        // Backing out of the page starts the home activity.
        driver.current.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }
}
