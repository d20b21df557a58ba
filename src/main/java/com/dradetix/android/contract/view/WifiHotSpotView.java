package com.dradetix.android.contract.view;

/** The hotspot pairing screen, step by step. */
public interface WifiHotSpotView {
    void setHotspotOpened(boolean opened);

    void setDeviceNumber(String number);

    void setBindState(boolean bind);
}
