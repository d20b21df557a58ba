package com.dradetix.android.mvp.contract;

import android.support.v4.app.FragmentActivity;

/**
 * The device tab as its presenter sees it. getActivity() is the support Fragment's own method:
 * the presenter builds its dialogs on that activity.
 */
public interface DeviceView {

    FragmentActivity getActivity();
}
