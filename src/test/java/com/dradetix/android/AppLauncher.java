package com.dradetix.android;

import com.dradetix.android.mvp.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.backend.BackendServer;
import stubs.device.DeviceServer;

/**
 * The README's start command: starts the backend and speaker stand-ins, launches SplashActivity under
 * Robolectric and follows the app, printing each screen's activity and visible texts and saving a
 * PNG of it under target/screens. -Dsteps="同意|et_phone=13800000000|..." plays a user's input:
 * a text clicks the view showing it, name=value types into the field with that id, and
 * the value @sms:MOBILE is the code the backend printed for that mobile, allow answers the last permission request, and back presses back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // started inside Robolectric's sandbox, where the app's classes live
        BackendServer backend = BackendServer.start(18080);
        DeviceServer device = DeviceServer.start(12467, "A1B2C3D4E5F6", "http://127.0.0.1:18080/");
        AppDriver driver = new AppDriver();
        driver.start(SplashActivity.class, null);
        String steps = System.getProperty("steps", "");
        String[] list = steps.isEmpty() ? new String[0] : steps.split("\\|");
        File dir = new File(System.getProperty("screens", "target/screens"));
        int shot = 0;
        String last = null;
        int toasts = 0;
        for (int step = 0; ; ) {
            while (driver.followStartedActivity()) {
                // follow every screen the app opened
            }
            driver.surface();
            String name = driver.current.getClass().getSimpleName() + (driver.showingDialog() != null ? " (dialog)" : "");
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("   (toast) " + toast);
            }
            String screen = name + " " + driver.texts();
            if (!screen.equals(last)) {
                File png = driver.screenshot(dir, String.format("%02d-%s", ++shot, name.replace(" (dialog)", "-dialog")));
                System.out.println("== Screen: " + name + (driver.current.isFinishing() ? " [finishing]" : ""));
                for (String text : driver.texts()) {
                    System.out.println("   " + text);
                }
                System.out.println("   (saved " + png.getPath() + ")");
                last = screen;
            }
            if (step >= list.length) {
                break;
            }
            String action = list[step++];
            System.out.println(">> " + action);
            int eq = action.indexOf('=');
            if (eq > 0 && action.substring(0, eq).matches("[a-z_0-9]+")) {
                String value = action.substring(eq + 1);
                if (value.startsWith("@sms:")) {
                    value = backend.lastSmsCode(value.substring(5));
                }
                driver.type(action.substring(0, eq), value);
            } else if (action.equals("allow")) {
                driver.allow();
            } else if (action.equals("back")) {
                driver.back();
            } else {
                driver.click(action);
            }
        }
        backend.stop();
        device.stop();
    }
}
