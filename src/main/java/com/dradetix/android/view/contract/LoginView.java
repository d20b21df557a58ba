/*
 * Single callback through which the login presenter delivers the signed-in user.
 */
package com.dradetix.android.view.contract;

import com.dradetix.android.mvp.model.entity.UserInfoBean;

/** The login screen as its presenter sees it. */
public interface LoginView {
    void onLoginSuccess(UserInfoBean user);
}
