/*
 * Callbacks the home presenter uses to deliver user info or ask for the offline dialog.
 */
package com.dradetix.android.view.contract;

import com.dradetix.android.mvp.model.entity.UserInfoBean;

/** The home screen as its presenter sees it. */
public interface HomeView {
    void onUserInfoLoaded(UserInfoBean bean);

    void showOfflineDialog();
}
