/*
 * Drives HomeActivity's device tab for a signed-in user and checks what each row does: commands
 * sent to the bound device, dialogs shown first, activities started, and the bind prompt when no
 * device is bound. The commands are read back from the backend's command log. home prepares the
 * backend state and starts Home, and the token it stores is what recordedActions uses.
 */
package com.dradetix.android;

import android.content.Intent;

import com.dradetix.android.mvp.ui.activity.AlarmListActivity;
import com.dradetix.android.mvp.ui.activity.ConnectWIFIActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.sim.DeviceFlowActivity;
import com.dradetix.android.ui.activity.BindPhoneActivity2;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DeviceTabTest extends AppTest {

    /**
     * Set by home and needed by recordedActions and the direct command call.
     */
    private String token;

    private HomeActivity home(String deviceId, int type) throws Exception {
        // Every test uses the same mobile, with the device online and the advert profile off; a
        // null deviceId leaves the user unbound.
        token = readyForHome("13800000010", deviceId, true, type, false);
        return driver.start(HomeActivity.class, null);
    }

    private List<String> recordedActions() throws Exception {
        List<String> actions = new ArrayList<>();
        for (JsonElement command : call("api/device/commands", null, token).getAsJsonArray()) {
            // Inserting at index 0 reverses the backend's list: an answer of [b, a] gives [a, b],
            // so the expected lists read in click order.
            actions.add(0, command.getAsJsonObject().get("action").getAsString());
        }
        return actions;
    }

    @Test
    public void rowsSendTheirCommandsToTheBoundDevice() throws Exception {
        home("A1B2C3D4E5F6", 0);

        driver.click("测试");
        assertTrue(toast().startsWith("测试播报已发送"));
        // Each of these rows sends its command without a dialog.
        for (String row : new String[]{"刷新", "时钟设置", "搜索设备", "电池检测"}) {
            driver.click(row);
        }
        driver.click("音量设置");
        driver.click("音量 50%");
        driver.click("广告设置");
        driver.click("关闭广告播报");
        driver.click("音频合成");
        driver.click("度小宇（男声）");
        driver.click("设置口令");
        // The empty id types into the first field, the only one that row's dialog shows.
        driver.type("", "老板发财");
        driver.click("确定");

        // Expects nine commands, one per row that sends, in the order clicked; the last row also
        // stores the typed text locally.
        assertEquals(java.util.Arrays.asList("test", "refresh", "clock", "search", "battery", "volume", "ad", "tts", "word"),
                recordedActions());
        assertEquals("老板发财", PreferenceHelper.getInstance().getString("sp_personal_sign"));
    }

    @Test
    public void scanTypeConfirmsBeforeTtsAndShowsItsRows() throws Exception {
        home("123456789012345", 1);
        // Type 1 shows these three rows and hides the clock row.
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("绑定设备", "扫描设备进行绑定", "流量查询")));
        assertFalse(driver.texts().contains("时钟设置"));

        driver.click("音频合成");
        // Index 1 is the confirm dialog's message, the second text in layout order.
        assertTrue(driver.texts().get(1).startsWith("该功能需要消耗比较多的网络流量"));
        driver.click("确定");
        driver.click("度小美（女声）");

        // Only the voice choice sends a command; confirming the warning sends nothing.
        assertEquals(java.util.Collections.singletonList("tts"), recordedActions());
    }

    @Test
    public void weatherAsksForLocationThenSendsIt() throws Exception {
        home("A1B2C3D4E5F6", 0);
        driver.click("天气预报");
        assertTrue(driver.texts().get(1).startsWith("我们需要定位权限"));
        driver.click("确定");

        // Confirming the dialog leads to a permission request, and granting it sends the weather
        // command.
        driver.allow();

        assertEquals(java.util.Collections.singletonList("weather"), recordedActions());
    }

    @Test
    public void pageRowsOpenAlarmsFlowAndUnbind() throws Exception {
        HomeActivity home = home("123456789012345", -1);
        // A clock command recorded first gives the alarm list an entry to show.
        call("api/device/command", "action=clock&content=08:30%20开店", token);

        driver.click("闹钟提醒");
        assertTrue(driver.followStartedActivity());
        assertEquals(AlarmListActivity.class, driver.current.getClass());
        assertTrue(driver.texts().toString().contains("08:30"));
        // The started activity is left running, so current is set back by hand instead of pressing
        // back.
        driver.current = home;
        driver.click("流量查询");
        assertTrue(driver.followStartedActivity());
        assertEquals(DeviceFlowActivity.class, driver.current.getClass());
        assertTrue(driver.texts().toString().contains("1024.00MB"));
        driver.current = home;
        driver.click("解除绑定");
        // The unbind screen is not started; its intent is read from the queue to check is_bind,
        // whose default of true fails the assert if the extra is missing.
        Intent unbind = nextIntent();
        assertEquals(BindPhoneActivity2.class.getName(), unbind.getComponent().getClassName());
        assertFalse(unbind.getBooleanExtra("is_bind", true));
    }

    @Test
    public void withoutDeviceRowsAskToBindFirst() throws Exception {
        home(null, 0);

        driver.click("测试");
        // Without a bound device, the row asks to bind first.
        assertTrue(driver.texts().contains("未绑定相关设备，是否去绑定？"));
        driver.click("确定");

        // Confirming starts ConnectWIFIActivity.
        assertEquals(ConnectWIFIActivity.class.getName(), nextStarted());
    }
}
