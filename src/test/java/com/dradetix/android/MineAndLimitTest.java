/*
 * Exercises the permission guide page and the mine tab. Notification switches persist across
 * restarts, rows launch system settings or app pages, and the user and device details refresh from
 * an EventBus event. A hidden logout row is revealed by repeated taps, and the income list loads
 * in pages. assertOpens links a row label to the page its click starts by reading the next intent
 * the driver queued.
 */
package com.dradetix.android;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.ui.activity.AboutVersionActivity;
import com.dradetix.android.mvp.ui.activity.AccessibilityActivity;
import com.dradetix.android.mvp.ui.activity.AgreementActivity;
import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.IncomeDetailActivity;
import com.dradetix.android.mvp.ui.activity.LoginActivity;
import com.dradetix.android.mvp.ui.activity.PermissionActivity;
import com.dradetix.android.mvp.ui.activity.PlayQaActivity;
import com.dradetix.android.mvp.ui.activity.PrivacyActivity;
import com.dradetix.android.mvp.ui.activity.QaActivity;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.suoai.collecting.audiohelper.R;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineAndLimitTest extends AppTest {

    /**
     * Only the component class name is compared, so the intent's extras and flags are not checked.
     */
    private void assertOpens(String row, Class<?> page) {
        driver.click(row);
        assertEquals(page.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void permissionGuideShowsTheLimitRowsWhoseSwitchesAndLinksWork() {
        driver.start(PermissionActivity.class, null);
        // Opening the page sets the guide flag.
        assertTrue(PreferenceHelper.getInstance().getBoolean("sp_use_guide_for_permission"));
        CompoundButton wx = driver.current.findViewById(R.id.switch_wx_notify);
        assertTrue(wx.isChecked());
        // Clicking the row turns the switch off. A fresh page reads it back unchecked while the
        // other switch stays on, so the state is persisted and not just held by the view.
        driver.click("微信收款播报");
        driver.start(PermissionActivity.class, null);
        assertFalse(((CompoundButton) driver.current.findViewById(R.id.switch_wx_notify)).isChecked());
        assertTrue(((CompoundButton) driver.current.findViewById(R.id.switch_ali_notify)).isChecked());

        driver.click("通知读取权限");
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextIntent().getAction());
        // Each row opens the application details settings for one package, carried as the
        // scheme-specific part of the intent's data URI; the first row is this app's own settings.
        String[][] apps = {{"本应用设置", "com.example.collecting.audiohelper"}, {"微信设置", "com.tencent.mm"},
                {"支付宝设置", "com.eg.android.AlipayGphone"}};
        for (String[] app : apps) {
            driver.click(app[0]);
            Intent intent = nextIntent();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            assertEquals(app[1], intent.getData().getSchemeSpecificPart());
        }
        assertOpens("无障碍服务", AccessibilityActivity.class);
        assertOpens("使用说明", PlayQaActivity.class);
    }

    @Test
    public void mineTabShowsUserAndDeviceAndTenTapsRevealLogout() throws Exception {
        readyForHome("13800000040", "123456789012345", true, 1, false);
        driver.start(HomeActivity.class, null);
        driver.click("我");
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("当前用户：13800000040", "设备编号：123456789012345")));
        assertTrue(driver.texts().toString().contains("上线时间：2"));
        // Posting a DeviceInfoBean under the device_info_update tag makes the mine tab show the
        // offline time taken from the event.
        EventBus.getDefault().post(new Gson().fromJson("{\"device_id\":\"123456789012345\",\"net_status\":0,"
                + "\"lastOffline\":\"2026-01-01 08:00:00\"}", DeviceInfoBean.class), "device_info_update");
        assertTrue(driver.texts().contains("下线时间：2026-01-01 08:00:00"));

        View status = driver.current.findViewById(R.id.iv_status);
        // The logout row appears after ten taps on the status icon. Taps 8 and 9 announce 2 and 1
        // taps remaining, and settle after each tap lets that tap's toast appear before it is
        // read.
        for (int tap = 1; tap <= 10; tap++) {
            status.performClick();
            driver.settle();
            if (tap == 8) {
                assertEquals("再点击2次即可打开退出登录选项！", toast());
            } else if (tap == 9) {
                assertEquals("再点击1次即可打开退出登录选项！", toast());
            }
        }
        // Logging out starts login and clears both the user info and the token.
        driver.click("退出登录");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(AppHelper.getUserInfo());
        assertTrue(AppHelper.getUserToken().isEmpty());
    }

    @Test
    public void mineRowsOpenTheirPagesAndPersonalisationIsCleared() throws Exception {
        readyForHome("13800000041", "123456789012345", true, 1, false);
        driver.start(HomeActivity.class, null);
        // The sign is written after home has started, so the mine tab must read it when it is
        // shown.
        PreferenceHelper.getInstance().putString("sp_personal_sign", "老板发财");
        driver.click("我");

        // Confirming the dialog empties the sign and hides its row.
        driver.click("关闭个性化设置");
        driver.click("确定");
        assertEquals("", PreferenceHelper.getInstance().getString("sp_personal_sign"));
        assertFalse(driver.texts().contains("关闭个性化设置"));
        assertOpens("当前版本", AboutVersionActivity.class);
        assertOpens("收益查询", IncomeDetailActivity.class);
        assertOpens("设置设备", DeviceTypeActivity.class);
        assertOpens("操作教程", PlayQaActivity.class);
        assertOpens("常见问题", QaActivity.class);
        assertOpens("用户协议", AgreementActivity.class);
        assertOpens("隐私政策", PrivacyActivity.class);
        driver.start(AboutVersionActivity.class, null);
        assertTrue(driver.texts().toString().contains("3.2.4"));
    }

    @Test
    public void incomeListLoadsPagesAndShowsTheEmptyIconWithout() throws Exception {
        String token = signIn("13800000042", null, false);
        driver.start(IncomeDetailActivity.class, null);
        // With no income, the empty icon is visible.
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.iv_empty).getVisibility());

        // 25 credits produce 25 income rows of 0.10 each.
        for (int i = 0; i < 25; i++) {
            call("api/advert/slot?slot_id=1", null, token);
        }
        IncomeDetailActivity list = driver.start(IncomeDetailActivity.class, null);
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("观看视频奖励(广告位1)", "0.10元")));
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv_list);
        // The first page holds 20 rows. Scrolling to row 19 and dispatching a nested scroll loads
        // the next page, which adds the remaining 5 rows for a total of 25.
        assertEquals(20, rv.getAdapter().getItemCount());
        rv.scrollToPosition(19);
        rv.dispatchNestedScroll(0, 100, 0, 0, null);
        driver.settle();
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
