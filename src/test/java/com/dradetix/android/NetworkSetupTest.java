/*
 * Covers device network setup and binding. It checks that the network row picks a setup page by
 * device type, and that the WiFi form hands off either to Bluetooth or to direct configuration. It
 * also covers the configuration handshake with its bind prompt and timeout, binding by a fetched
 * or typed id, unbinding, and writing WiFi settings to a speaker over GATT. Time is advanced with
 * the main looper or an RxJava TestScheduler, settle is polled where work completes
 * asynchronously, and the backend's user and device info responses are the final evidence of
 * binding.
 */
package com.dradetix.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.mvp.ui.activity.BluetoothListActivity;
import com.dradetix.android.mvp.ui.activity.ConnectWIFIActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.ScanDeviceActivity;
import com.dradetix.android.ui.activity.BindPhoneActivity2;
import com.dradetix.android.ui.activity.CompatibleActivity;
import com.dradetix.android.ui.activity.DeviceNetConfigActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Test;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkSetupTest extends AppTest {

    /**
     * netConfigTimesOutWithoutAnAnswer installs a TestScheduler as the computation scheduler.
     * Resetting after every test keeps that frozen clock from carrying over into later tests.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Supplies ssid and password extras with the same values as the WifiBean used elsewhere, so
     * stored config and written bytes can be compared against one pair.
     */
    private static Intent config() {
        return new Intent().putExtra("ssid", "home").putExtra("password", "12345678");
    }

    @Test
    public void networkRowAsksForLocationThenOpensTheSetupOfTheType() throws Exception {
        // With device type 0 the row first shows a WiFi-info dialog and then needs location
        // permission before opening the WiFi form. With type 1 it opens the scan page directly.
        readyForHome("13800000020", null, false, 0, false);
        driver.start(HomeActivity.class, null);

        driver.click("一键配网");
        assertTrue(driver.texts().get(1).contains("WIFI信息"));
        driver.click("确定");
        driver.allow();
        assertEquals(ConnectWIFIActivity.class.getName(), nextStarted());

        PreferenceHelper.getInstance().putInt("sp_device_type", 1);
        driver.click("一键配网");
        assertEquals(ScanDeviceActivity.class.getName(), nextStarted());
    }

    @Test
    public void wifiSetupScansAndGoesToTheNamedSpeakerElseToTheList() {
        // Bluetooth is on but no speaker is in range, so after 6 seconds of scanning the page
        // falls back to the Bluetooth list and saves the WiFi config.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        driver.start(CompatibleActivity.class, config());
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(BluetoothListActivity.class.getName(), nextStarted());
        assertEquals("home", PreferenceHelper.getInstance().getObject("sp_wifi_config", WifiBean.class).getSsid());

        // With a speaker in range, submitting the WiFi form passes through CompatibleActivity and
        // goes on to direct network configuration.
        AppDriver.speakerInRange();
        driver.start(ConnectWIFIActivity.class, null);
        driver.type("et_ssid", "home");
        driver.type("et_pwd", "12345678");
        driver.click("下一步");
        assertTrue(driver.followStartedActivity());
        assertEquals(CompatibleActivity.class, driver.current.getClass());
        assertEquals(DeviceNetConfigActivity.class.getName(), nextStarted());
    }

    @Test
    public void netConfigSendsTheWifiAndBindsTheAnnouncedDevice() throws Exception {
        String token = signIn("13800000021", null, false);
        driver.start(DeviceNetConfigActivity.class, config());
        // The configuration exchange finishes asynchronously, so up to five settle passes wait for
        // the success dialog.
        for (int i = 0; i < 5 && driver.showingDialog() == null; i++) {
            driver.settle();
        }
        assertTrue(driver.texts().contains("网络配置成功，是否需要绑定设备？"));
        // Confirming stores the announced device id and opens the bind page. Its bind button links
        // the device to the user and leaves the device online.
        driver.click("确定");
        assertEquals("A1B2C3D4E5F6", PreferenceHelper.getInstance().getString("sp_device_id"));
        assertTrue(driver.followStartedActivity());
        assertEquals(BindPhoneActivity2.class, driver.current.getClass());

        driver.click("绑定");
        assertEquals("A1B2C3D4E5F6", call("api/user/info", null, token).getAsJsonObject().get("device_id").getAsString());
        assertEquals(1, call("api/device/info", null, token).getAsJsonObject().get("net_status").getAsInt());
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void netConfigTimesOutWithoutAnAnswer() {
        TestScheduler clock = new TestScheduler();
        // The handler is installed before the activity starts, so its timeout timer is scheduled
        // on the test clock. With the device stopped no answer arrives, advancing 30 seconds fires
        // the timeout at once, and settle runs the resulting UI work.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        device.stop();
        driver.start(DeviceNetConfigActivity.class, config());

        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        driver.settle();

        assertTrue(driver.texts().contains("网络配置超时。"));
    }

    @Test
    public void bindPageFetchesTheIdAndUnbindPageUnbinds() throws Exception {
        String token = signIn("13800000022", "123456789012345", true);
        // is_bind true selects the fetch mode, which fills the device field; false selects the
        // unbind mode.
        driver.start(BindPhoneActivity2.class, new Intent().putExtra("is_bind", true));
        driver.click("获取设备号");
        assertEquals("A1B2C3D4E5F6", driver.current.<android.widget.EditText>findViewById(
                com.suoai.collecting.audiohelper.R.id.et_device).getText().toString());

        driver.start(BindPhoneActivity2.class, new Intent().putExtra("is_bind", false));
        driver.click("解除绑定");
        // The first confirm unbinds, which clears device_id on the backend and sp_device_id
        // locally; the second confirm dismisses the result and goes home.
        driver.click("确定");
        assertTrue(call("api/user/info", null, token).getAsJsonObject().get("device_id").isJsonNull());
        assertEquals("", PreferenceHelper.getInstance().getString("sp_device_id"));
        driver.click("确定");
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void scanBindingTakesOnlyFifteenCharacters() throws Exception {
        String token = signIn("13800000023", null, false);
        driver.start(ScanDeviceActivity.class, null);
        // A 5-character id is rejected with a toast and nothing is bound; only the 15-character id
        // is accepted.
        driver.type("et_device_number", "12345");
        driver.click("绑定");
        assertEquals("请输入正确的设备号", toast());
        // Passes whether device_id is absent or JSON null, so both unbound forms count.
        assertFalse(call("api/user/info", null, token).getAsJsonObject().has("device_id")
                && !call("api/user/info", null, token).getAsJsonObject().get("device_id").isJsonNull());

        driver.type("et_device_number", "123456789012345");
        driver.click("绑定");
        assertEquals("123456789012345", call("api/user/info", null, token).getAsJsonObject().get("device_id").getAsString());
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void bluetoothListWritesTheWifiToTheChosenSpeakerAndEndsOnLeaving() {
        PreferenceHelper.getInstance().put("sp_wifi_config", new WifiBean("home", "12345678"));
        BluetoothDevice speaker = AppDriver.speakerInRange();
        driver.start(BluetoothListActivity.class, null);
        // 11 seconds of main-looper time let the scan finish and list the speaker.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);

        driver.click("XH-Speaker");
        // A primary service holding a writable characteristic is made discoverable before the
        // connection event, so discovery after connecting finds it and the WiFi JSON can be
        // written.
        BluetoothGatt gatt = shadowOf(speaker).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        driver.settle();

        // The last write must end with the quoted password that closes the JSON object.
        assertTrue(new String(shadowOf(gatt).getLatestWrittenBytes()).endsWith("\"12345678\"}"));
        assertTrue(driver.followStartedActivity());
        assertEquals(BindPhoneActivity2.class, driver.current.getClass());
        // Leaving the bind page asks for confirmation; confirming writes an end message to the
        // speaker and finishes the page.
        driver.current.onBackPressed();
        driver.settle();
        assertTrue(driver.texts().contains("确定退出绑定吗？"));
        driver.click("确定");
        assertTrue(new String(shadowOf(gatt).getLatestWrittenBytes()).contains("end"));
        assertTrue(driver.current.isFinishing());
    }
}
