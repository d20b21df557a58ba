/*
 * Covers the home screen's tab layout and the checks it makes on start. A bound user with a
 * profile gets four tabs and lands on the earn tab, while a user started after advertConfig(false)
 * gets no earn tab and is sent to the guide on the first visit to the mine tab. A user with no
 * device or type is redirected to the device type page, and an offline device raises a dialog.
 * shown tells which tab fragment is visible, and the loading dialog is checked both after requests
 * that finish and after requests that never answer.
 */
package com.dradetix.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.fragment.DeviceFragment;
import com.dradetix.android.mvp.ui.fragment.MineFragment;
import com.dradetix.android.ui.UserProfitFragment;
import com.dradetix.android.ui.activity.GuideActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /**
     * Looks only at the first registered fragment of the given class. It counts as shown when it
     * is added and not hidden, and a class with no registered fragment yields false.
     */
    static boolean shown(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.isAdded() && !fragment.isHidden();
            }
        }
        return false;
    }

    @Test
    public void boundUserGetsFourTabsStartingOnEarnAndTabsSwitchPages() throws Exception {
        String token = readyForHome("13800000001", "A1B2C3D4E5F6", true, -1, true);

        HomeActivity home = driver.start(HomeActivity.class, null);

        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("设备", "权限", "来赚钱", "我")));
        // Position 2 is the third of the four tabs, the earn tab, which is selected on start
        // instead of the first.
        assertEquals(2, ((BottomNavigationBar) home.findViewById(R.id.navigation)).getCurrentSelectedPosition());
        assertTrue(shown(home, UserProfitFragment.class));
        assertEquals(token, PreferenceHelper.getInstance().getString("sp_user_token"));
        assertNotNull(PreferenceHelper.getInstance().getObject("sp_device_info", DeviceInfoBean.class));
        // The first log under the JPushInterface tag must end with " 1".
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").get(0).msg.endsWith(" 1"));
        // The loading ProgressDialog must have appeared during start and must be dismissed once
        // the requests finish; if it never appeared, loadingShown stays false and the test fails.
        boolean loadingShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                loadingShown = true;
                assertFalse(dialog.isShowing());
            }
        }
        assertTrue(loadingShown);

        driver.click("我");
        assertTrue(shown(home, MineFragment.class));
        assertFalse(shown(home, UserProfitFragment.class));
        driver.click("设备");
        // Selecting the mine tab in code right after the device click must still leave the mine
        // fragment on top. settle lets the fragment transaction complete before the check.
        home.selectMineTab();
        driver.settle();
        assertTrue(shown(home, MineFragment.class));
        assertFalse(shown(home, DeviceFragment.class));
    }

    @Test
    public void withoutProfileThreeTabsAndFirstUseOpensTheGuide() throws Exception {
        signIn("13800000002", "A1B2C3D4E5F6", true);
        advertConfig(false);

        HomeActivity home = driver.start(HomeActivity.class, null);

        assertFalse(driver.texts().contains("来赚钱"));
        home.selectMineTab();
        driver.settle();
        assertTrue(shown(home, MineFragment.class));
        // The first visit to the mine tab starts the guide activity.
        assertTrue(driver.followStartedActivity());
        assertEquals(GuideActivity.class, driver.current.getClass());
    }

    @Test
    public void loadingThatNeverEndsClosesWithTheScreen() throws Exception {
        readyForHome("13800000004", "A1B2C3D4E5F6", true, -1, true);
        // With the backend stopped, the home requests never answer, so the loading dialog stays up
        // and must be dismissed when the screen closes.
        backend.stop();
        driver.start(HomeActivity.class, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());

        driver.close();

        assertFalse(loading.isShowing());
    }

    @Test
    public void userWithoutDeviceOrTypeIsSentToDeviceType() throws Exception {
        signIn("13800000003", null, false);
        advertConfig(true);

        driver.start(HomeActivity.class, null);

        assertTrue(driver.followStartedActivity());
        assertEquals(DeviceTypeActivity.class, driver.current.getClass());
    }

    @Test
    public void offlineDeviceShowsTheOfflineDialog() throws Exception {
        readyForHome("13800000004", "A1B2C3D4E5F6", false, -1, false);

        driver.start(HomeActivity.class, null);

        assertTrue(driver.texts().contains("您设备没有在线！"));
    }
}
