/*
 * Runs the app's activities inside Robolectric on the main looper and acts on whatever is on top.
 * start keeps each activity's controller and makes that activity current. followStartedActivity
 * turns the app's own start requests into started activities and keeps the others in outside. back
 * and surface move current down the stack when a screen finishes. Reads and clicks go through
 * topView, which prefers a showing dialog over current, and every action ends with settle so
 * replies from background threads are handled first. close must run after each test so that no
 * started activity stays alive.
 */
package com.dradetix.android;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: follows the activities it starts, reads the
 * visible texts, clicks views by their text, types into fields and saves screenshots. Used by the
 * README's start command (AppLauncher) and by the tests.
 */
public class AppDriver {

    /**
     * The screen that reads and clicks act on when no dialog shows. start, resume and surface set
     * it, and tests may also set it directly to return to an earlier screen.
     */
    public Activity current;
    /** The intents the app started for screens outside it (system settings, other apps, a browser). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Holds every controller that start created, oldest first; surface searches it from the end
     * and close tears all of it down.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Runs the main looper until background calls have answered and nothing is left to do. */
    public void settle() {
        // Forty rounds of idling with a 25 ms sleep give background threads about one second of
        // real time to post their results, and each idle runs what they posted.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop still finishes
                // its rounds.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist before it becomes current.
     */
    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        T activity = controller.get();
        current = activity;
        settle();
        return activity;
    }

    /** Answers the permission request the current screen made last: allowed. */
    public void allow() {
        // A screen must have asked for permissions before this call; if none did, request is null
        // and the next line throws a NullPointerException.
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The results array is all zeros, which is PackageManager.PERMISSION_GRANTED, with one
        // entry per permission asked for.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        settle();
    }

    /** Brings a screen this driver started back to the front, as when the one above it closed. */
    public void resume(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                // Pausing first makes the activity run onPause and then onResume, the callbacks it
                // gets when a screen above it closes.
                controller.pause().resume();
                current = activity;
                settle();
            }
        }
    }

    /** Presses back; the screen below comes back when this one closes. */
    public void back() {
        current.onBackPressed();
        settle();
        surface();
    }

    /** When the current screen has closed, the live one below it comes back to the front. */
    public void surface() {
        // Walks from the newest controller back while current is still finishing, and resume
        // changing current ends the loop. Example: with A, B and C started and C finishing, index
        // 2 is skipped and B is resumed. If every activity is finishing, current stays as it was.
        for (int i = controllers.size() - 1; i >= 0 && current.isFinishing(); i--) {
            if (!controllers.get(i).get().isFinishing()) {
                resume(controllers.get(i).get());
            }
        }
    }

    /** Destroys every activity this driver started, so the next test starts with none alive. */
    public void close() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Activities already destroyed are skipped, so each one is torn down once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }

    /** Starts the earliest activity the app asked for since the last call (later ones are dropped), if any; returns whether one was started. */
    @SuppressWarnings("unchecked")
    public boolean followStartedActivity() {
        Intent next = null;
        // Drains the whole queue of start requests, so none is left for the next call.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // An intent with a component name is one of the app's own screens. The rest, such as
            // settings or browser intents, go to outside for the caller to print or check.
            if (intent.getComponent() != null) {
                // Each pop overwrites next, so only the last component intent popped is started.
                next = intent;
            } else {
                outside.add(intent);
            }
        }
        if (next == null) {
            return false;
        }
        try {
            // The class named in the intent is started with that same intent, so the new activity
            // sees its extras. A name not on the classpath fails with IllegalStateException.
            start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog created is checked. If that one was dismissed, this returns null
        // even while an older dialog still shows.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view a user sees on top: the showing dialog, else the current activity. */
    public View topView() {
        Dialog dialog = showingDialog();
        // Reading the dialog's window means texts and clicks ignore the activity behind a showing
        // dialog.
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    public static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Walks depth-first in child order, so the list follows layout order, and tests read texts by
     * index relying on this. A view that isn't shown is dropped together with everything under it.
     */
    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView tv : textViews(topView())) {
            // Trimming and dropping empty texts keeps blank labels from shifting the indexes.
            String text = tv.getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** Clicks the first shown view with the given text that reacts to a click (or sits in a clickable row or list). */
    public void click(String text) {
        for (TextView tv : textViews(topView())) {
            // The match is on the whole trimmed text, not a substring: "音量" does not match "音量
            // 50%".
            if (!text.equals(tv.getText().toString().trim())) {
                continue;
            }
            for (View target = tv; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                // A row of a list or spinner is clicked through its AdapterView, so the item
                // listener fires with the row's position and id even when the row view itself
                // isn't clickable.
                if (target.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    settle();
                    return;
                }
                // If a matching view has no clickable ancestor, the search goes on with the next
                // view that shows the same text.
                if (target.isClickable()) {
                    target.performClick();
                    settle();
                    return;
                }
            }
        }
        // The failure message lists the visible texts, to show what the screen offered instead.
        throw new AssertionError("nothing clickable shows \"" + text + "\" in " + texts());
    }

    /** Puts the speaker next to the phone: Bluetooth on, its BLE advertisement (named XH-Speaker) in range. */
    public static BluetoothDevice speakerInRange() {
        // Turns the default adapter on and queues one scan result (RSSI -40) for the shadow BLE
        // scanner, so a scan the app starts reports this device. The method is static and works
        // apart from any driver, but it must run before the screen that scans.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(speaker).setName("XH-Speaker");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(speaker, null, -40, 0));
        return speaker;
    }

    /** Clicks the shown view with that id, for views that show no text. */
    public void clickId(String idName) {
        View root = topView();
        View view = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        // A missing or hidden view fails the test instead of clicking something the user can't
        // see.
        if (view == null || !view.isShown()) {
            throw new AssertionError("no view shown with id " + idName);
        }
        view.performClick();
        settle();
    }

    /** Clicks the link (a ClickableSpan) that covers the given text. */
    public void clickLink(String text) {
        for (TextView tv : textViews(topView())) {
            if (tv.getText() instanceof Spanned) {
                Spanned spanned = (Spanned) tv.getText();
                for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    // The text a span covers must equal text exactly. The first such span in
                    // layout order is clicked, with its text view passed as the widget.
                    if (text.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                        span.onClick(tv);
                        settle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no link " + text);
    }

    /** Types into the field with that id, or into the first field shown when the id is empty. */
    public void type(String idName, String value) {
        View root = topView();
        EditText field = null;
        for (TextView tv : textViews(root)) {
            // With an empty id the first EditText in layout order wins, which in a dialog with one
            // field is that field.
            if (tv instanceof EditText && (idName.isEmpty() || tv.getId() == root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()))) {
                field = (EditText) tv;
                break;
            }
        }
        if (field == null) {
            throw new AssertionError("no field " + idName);
        }
        // setText replaces the whole content and fires the field's text watchers, as typing would.
        field.setText(value);
        settle();
    }

    public File screenshot(File dir, String name) throws Exception {
        View root = topView();
        // A view that hasn't been laid out reports a width and height of 0, so 720 by 1280 pixels
        // is used instead.
        int width = Math.max(1, root.getWidth() > 0 ? root.getWidth() : 720);
        int height = Math.max(1, root.getHeight() > 0 ? root.getHeight() : 1280);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The directory is created when missing, and a file with the same name is overwritten.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
