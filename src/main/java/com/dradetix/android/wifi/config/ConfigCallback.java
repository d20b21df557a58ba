/*
 * Outcome of a WifiConfigTask, delivered on the main thread.
 */
package com.dradetix.android.wifi.config;

public interface ConfigCallback {
    void onFailed();

    void onSuccess();
}
