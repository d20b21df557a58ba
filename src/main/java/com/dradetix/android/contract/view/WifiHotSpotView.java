/*
 * What the hotspot screen shows: whether the hotspot is open, the device number and the bind
 * state.
 */
package com.dradetix.android.contract.view;

public interface WifiHotSpotView {
    void setHotspotOpened(boolean opened);

    void setDeviceNumber(String number);

    void setBindState(boolean bind);
}
