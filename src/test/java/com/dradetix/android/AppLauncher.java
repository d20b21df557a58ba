/*
 * Runs one long Robolectric test that plays a scripted session against the app and prints what
 * each screen shows. main runs that test through JUnitCore, so the app's classes load inside
 * Robolectric's sandbox. After each step the loop follows newly started activities, reports
 * outside intents and new toasts, and brings back the screen below a finished one. It prints and
 * screenshots a screen only when its content changed. The process exits with 0 only when the test
 * passed.
 */
package com.dradetix.android;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dradetix.android.mvp.ui.activity.SplashActivity;
import com.dradetix.android.ui.activity.DeviceNetConfigActivity;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.device.DeviceServer;

/**
 * The README's start command: starts the backend and speaker stand-ins, launches SplashActivity under
 * Robolectric, with Bluetooth on and the speaker's BLE advertisement in range, and follows the app,
 * printing each screen's activity, visible texts and switch states and saving a PNG of it under
 * target/screens. -Dsteps="同意|et_phone=13800000000|..." plays a user's input:
 * a text clicks the view showing it, #name clicks the view with that id, name=value types into the
 * field with that id (=value into the first field shown), the value @sms:MOBILE is the code the
 * backend printed for that mobile, allow answers the last permission request, and back presses back.
 * Screens the app passes through and intents it starts outside itself are printed as they come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // Request.method runs only launch, with the class's Robolectric config and qualifiers.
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
        AppDriver.speakerInRange();
        AppDriver driver = new AppDriver();
        driver.start(SplashActivity.class, null);
        String steps = System.getProperty("steps", "");
        // An empty or absent steps property gives no actions, so only the first screen is printed.
        String[] list = steps.isEmpty() ? new String[0] : steps.split("\\|");
        File dir = new File(System.getProperty("screens", "target/screens"));
        int shot = 0;
        String last = null;
        int toasts = 0;
        for (int step = 0; ; ) {
            // Follows chains of screens the app starts on its own before anything is printed.
            while (driver.followStartedActivity()) {
                System.out.println("-> " + driver.current.getClass().getSimpleName());
            }
            for (Intent intent : driver.outside) {
                String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                // Permission requests carry the permission names, so those are printed. Otherwise
                // the intent's data URI is printed, else its package, else only the action.
                Object target = asked != null ? Arrays.toString(asked) : intent.getData() != null ? intent.getData() : intent.getPackage();
                System.out.println("   (opened outside the app) " + intent.getAction() + (target != null ? " " + target : ""));
            }
            driver.outside.clear();
            driver.surface();
            // the Wi-Fi setup waits for the speaker's answer, which comes within a second or two
            for (int i = 0; i < 5 && driver.current instanceof DeviceNetConfigActivity && driver.showingDialog() == null; i++) {
                driver.settle();
            }
            String name = driver.current.getClass().getSimpleName() + (driver.showingDialog() != null ? " (dialog)" : "");
            String toast = ShadowToast.getTextOfLatestToast();
            // The latest toast text stays after the toast is gone, so only a rise in the shown
            // count marks a new one.
            if (toast != null && ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("   (toast) " + toast);
            }
            List<String> lines = lines(driver);
            String screen = name + " " + lines;
            // Screens are compared by name and content, so a step that changes nothing prints and
            // saves nothing. The counter numbers the PNGs in the order shown, e.g.
            // 03-HomeActivity-dialog.png.
            if (!screen.equals(last)) {
                File png = driver.screenshot(dir, String.format("%02d-%s", ++shot, name.replace(" (dialog)", "-dialog")));
                System.out.println("== Screen: " + name + (driver.current.isFinishing() ? " [finishing]" : ""));
                for (String line : lines) {
                    System.out.println("   " + line);
                }
                System.out.println("   (saved " + png.getPath() + ")");
                last = screen;
            }
            // The check comes after printing, so the screen the last step reached is shown before
            // the loop ends.
            if (step >= list.length) {
                break;
            }
            String action = list[step++];
            System.out.println(">> " + action);
            int eq = action.indexOf('=');
            // Only an id name of lowercase letters, digits and underscores (or nothing) before "="
            // makes a typing step; any other text with "=" is clicked as text.
            if (eq >= 0 && action.substring(0, eq).matches("[a-z_0-9]*")) {
                String value = action.substring(eq + 1);
                if (value.startsWith("@sms:")) {
                    // "@sms:" is five characters, so the rest is the mobile whose last code the
                    // backend recorded.
                    value = backend.lastSmsCode(value.substring(5));
                }
                driver.type(action.substring(0, eq), value);
            } else if (action.startsWith("#")) {
                driver.clickId(action.substring(1));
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

    /** The visible texts of the screen on top, and each shown switch's state as "[id or text] on" or "off". */
    private static List<String> lines(AppDriver driver) {
        List<String> lines = new ArrayList<>();
        for (TextView view : AppDriver.textViews(driver.topView())) {
            String text = view.getText().toString().trim();
            if (view instanceof CompoundButton) {
                // A switch or check box without text is labelled by its resource id name; with
                // neither text nor id, the label is empty.
                String label = text.isEmpty() && view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : text;
                lines.add("[" + label + "] " + (((CompoundButton) view).isChecked() ? "on" : "off"));
            } else if (!text.isEmpty()) {
                lines.add(text);
            }
        }
        return lines;
    }
}
