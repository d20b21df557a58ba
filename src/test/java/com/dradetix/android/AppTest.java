package com.dradetix.android;

import android.content.Intent;

import com.dradetix.advertlib.AdvertSdk;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import stubs.backend.BackendServer;
import stubs.device.DeviceServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: fresh backend and speaker stand-ins on the app's settings, and a driver. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    protected DeviceServer device;
    protected File settings;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        // A fresh copy per test keeps stubs/backend.properties itself unchanged whatever a test
        // sets.
        settings = File.createTempFile("backend", ".properties");
        Files.copy(new File("stubs/backend.properties").toPath(), settings.toPath(), StandardCopyOption.REPLACE_EXISTING);
        backend = BackendServer.start(18080, settings);
        // Uses the same fixed ports as the launcher; stopAll must free them before the next test
        // starts its servers.
        device = DeviceServer.start(12467, "A1B2C3D4E5F6", "http://127.0.0.1:18080/");
    }

    @After
    public void stopAll() {
        // Destroys the started activities so none carry over into the next test.
        driver.close();
        backend.stop();
        device.stop();
        settings.delete();
    }

    /** Changes one setting of the backend stand-in (read on every request). */
    protected void setting(String key, String value) throws Exception {
        // Reads the whole file, changes one key and writes it back; store drops any comments the
        // copy had.
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(settings)) {
            properties.load(in);
        }
        properties.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(settings)) {
            properties.store(out, null);
        }
    }

    /** Signs a user in at the backend (with a bound device, online or not) and stores what login stores. */
    protected String signIn(String mobile, String deviceId, boolean online) throws Exception {
        // The sms call makes the backend record a code, which lastSmsCode then supplies to the
        // login.
        call("api/sms/send", "mobile=" + mobile, null);
        JsonObject user = call("api/user/login", "mobile=" + mobile + "&code=" + backend.lastSmsCode(mobile), null).getAsJsonObject();
        // The login's user data carries the token in its code field, and later calls send it as
        // the token header.
        String token = user.get("code").getAsString();
        if (deviceId != null) {
            // Binding returns the user with the device, which replaces the login's user so the
            // stored info includes the device_id.
            user = call("api/device/bind", "device_id=" + deviceId, token).getAsJsonObject();
            if (online) {
                // The online call is sent without a token.
                call("api/device/online", "device_id=" + deviceId, null);
            }
        }
        PreferenceHelper.getInstance().putString("sp_user_token", token);
        PreferenceHelper.getInstance().putString("sp_user_info", user.toString());
        return token;
    }

    /** One call to the backend stand-in (a POST when form is given); returns its data. */
    protected static JsonElement call(String path, String form, String token) throws Exception {
        // The request is a GET when form is null; setting doOutput and writing a body turns it
        // into a POST. The form is sent as given, so callers must encode values themselves, e.g.
        // %20 for a space.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // An error status (400 or above) makes getInputStream throw an IOException and fails
            // the test. Only the response's data member is returned, which may be an object, an
            // array or null.
            return new JsonParser().parse(reader).getAsJsonObject().get("data");
        }
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextIntent() {
        // Each call removes the request it returns from Robolectric's queue, so each request comes
        // back once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String nextStarted() {
        Intent intent = nextIntent();
        // This expects an explicit intent; one without a component throws here.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The advert config the launch would have loaded, and the ad SDK started. */
    protected static void advertConfig(boolean profile) {
        // Both ad platforms are on and splash ads off, with profile setting the profile flag. The
        // config is stored before AdvertSdk.init runs.
        PreferenceHelper.getInstance().putString("sp_advert_config",
                "{\"csj\":true,\"ylh\":true,\"splash\":false,\"profile\":" + profile + "}");
        AdvertSdk.init(RuntimeEnvironment.getApplication());
    }

    /** A signed-in user past the guide, with that device type and advert profile, as Home expects; returns the token. */
    protected String readyForHome(String mobile, String deviceId, boolean online, int type, boolean profile) throws Exception {
        String token = signIn(mobile, deviceId, online);
        // Marks the guide as finished and stores the device type, which the device tab tests vary
        // to get different rows.
        PreferenceHelper.getInstance().putBoolean("sp_use_guide_finish", true);
        PreferenceHelper.getInstance().putInt("sp_device_type", type);
        advertConfig(profile);
        return token;
    }

    protected static String toast() {
        // Returns the latest toast's text, which later toasts replace, so check it right after the
        // action.
        return ShadowToast.getTextOfLatestToast();
    }
}
