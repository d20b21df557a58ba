package com.dradetix.android;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Base of the app's tests: a fresh backend stand-in on the app's setting, and a driver. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(18080);
    }

    @After
    public void stopAll() {
        driver.close();
        backend.stop();
    }
}
