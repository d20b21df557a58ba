/*
 * The device tab's view; through it the presenter reaches the hosting FragmentActivity.
 */
package com.dradetix.android.mvp.contract;

import android.support.v4.app.FragmentActivity;

/** The device tab as its presenter sees it. */
public interface DeviceView {
    FragmentActivity getActivity();
}
