package com.dradetix.android;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import stubs.backend.BackendServer;

/** Base of the app's tests: a fresh backend stand-in on the app's setting, its own settings file, and a driver. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    protected File settings;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        settings = File.createTempFile("backend", ".properties");
        Files.copy(new File("stubs/backend.properties").toPath(), settings.toPath(), StandardCopyOption.REPLACE_EXISTING);
        backend = BackendServer.start(18080, settings);
    }

    @After
    public void stopAll() {
        driver.close();
        backend.stop();
        settings.delete();
    }

    /** Changes one setting of the backend stand-in (read on every request). */
    protected void setting(String key, String value) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(settings)) {
            properties.load(in);
        }
        properties.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(settings)) {
            properties.store(out, null);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
