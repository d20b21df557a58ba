/*
 * The user list screen's view: it signals when loading further pages starts and ends, and it
 * supplies its activity and RxPermissions.
 */
package com.dradetix.android.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

/** The user list screen: a refreshable list that loads further pages. */
public interface UserView extends IView {

    void onLoadMoreStart();

    void onLoadMoreEnd();

    Activity getActivity();

    RxPermissions getRxPermissions();
}
