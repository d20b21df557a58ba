/*
 * Drives the SMS login: sendCode checks the number, asks the backend for a code and, once the send
 * succeeds, runs a one-minute countdown on the given button. login exchanges number and code for a
 * user, stores the token and the user bean in preferences, then tells the view. The view must be a
 * PermissionProvider, which the subscribers use as context and as host.
 */
package com.dradetix.android.mvp.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.view.contract.LoginView;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.utils.PreferenceHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Login by SMS code; keeps the token and the user. */
public class LoginPresenter extends BasePresenter<LoginView> {

    private final ApiService mApi = ApiServiceFactory.create(ApiService.class);

    @Inject
    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void sendCode(String mobile, TextView tv) {
        if (TextUtils.isEmpty(mobile)) {
            AppHelper.showToast("请输入手机号");
            return;
        }
        // The same view serves as context and host for the subscriber.
        PermissionProvider host = (PermissionProvider) mView;
        mApi.sendSmsCode(mobile)
                .doOnSubscribe(mDisposables::add)
                .subscribe(new ResponseSubscriber<BaseResponse<Object>>(host, host) {
                    @Override
                    protected void onSuccess(BaseResponse<Object> result) {
                        AppHelper.showToast("验证码已发送");
                        // The countdown starts only after the backend confirms the send.
                        countDown(tv);
                    }
                });
    }

    /** "59s" … "1s" on tv, then "重新发送" and clickable again. */
    private void countDown(TextView tv) {
        tv.setEnabled(false);
        // Emits 1 to 60, the first at once and then one per second: n = 1 shows "59s", n = 59
        // shows "1s", and n = 60 shows the resend text and enables the button again.
        mDisposables.add(Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    tv.setText(n < 60 ? 60 - n + "s" : "重新发送");
                    tv.setEnabled(n == 60);
                }));
    }

    public void login(String mobile, String code) {
        PermissionProvider host = (PermissionProvider) mView;
        mApi.login(mobile, code)
                .doOnSubscribe(mDisposables::add)
                .subscribe(new ResponseSubscriber<BaseResponse<UserInfoBean>>(host, host) {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> result) {
                        UserInfoBean user = result.getData();
                        // A success reply without data still counts as a failed login.
                        if (user == null) {
                            AppHelper.showToast("登录失败");
                            return;
                        }
                        // The token is the user's code field, kept apart from the full bean.
                        PreferenceHelper.getInstance().putString("sp_user_token", user.getCode());
                        PreferenceHelper.getInstance().put("sp_user_info", user);
                        // The view may have detached before the reply arrives; the data is stored
                        // either way.
                        if (mView != null) {
                            mView.onLoginSuccess(user);
                        }
                    }
                });
    }
}
