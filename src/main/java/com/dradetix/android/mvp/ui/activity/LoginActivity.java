/*
 * Phone login. The user enters a number twice and a code requested through the presenter, and the
 * login button becomes enabled once the first number and the code are both non-empty. A click
 * checks that both number fields match before handing the number and code to the presenter. On
 * success it records a device type from the length of the device id, starts HomeActivity and
 * closes itself.
 */
package com.dradetix.android.mvp.ui.activity;

import com.jess.arms.di.component.AppComponent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.di.component.DaggerLoginComponent;
import com.dradetix.android.view.contract.LoginView;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.mvp.presenter.LoginPresenter;
import com.dradetix.baseproject.base.BaseMvpActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.dradetix.baseproject.widget.SimpleTextWatcher;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_phone_confirm)
    EditText etPhoneConfirm;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Disabled until the watcher sees both the phone and code fields filled. The confirm field
        // is not watched; it is checked on click instead.
        bt_login.setEnabled(false);

        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bt_login.setEnabled(!TextUtils.isEmpty(mEtPhone.getText()) && !TextUtils.isEmpty(mEtCode.getText()));
            }
        };
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);

        String content = "登录代表即同意《用户政策和隐私协议》";
        SpannableString spannableString = new SpannableString(content);
        // Characters 7 to 17 of the 18-character text, the bracketed agreement title, get the
        // primary dark colour. The end index 18 is exclusive and equals the length.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 7,
                18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannableString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @OnClick({R.id.tv_send_code, R.id.bt_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Focus moves to the code field. The number goes to the presenter as typed,
                // without the checks the login branch makes, together with the clicked TextView.
                mEtCode.requestFocus();
                String mobile = mEtPhone.getText().toString();
                mPresenter.sendCode(mobile, (TextView) view);
                break;
            case R.id.bt_login:
                String mobile1 = mEtPhone.getText().toString();
                String mobile2 = etPhoneConfirm.getText().toString();
                // Both number fields must be non-empty and equal. That the code is present is
                // ensured only by the button's enabled state.
                if (TextUtils.isEmpty(mobile1) || TextUtils.isEmpty(mobile2)) {
                    AppHelper.showToast("请输入手机号");
                    return;
                }
                if (!mobile1.equals(mobile2)) {
                    AppHelper.showToast("请输入相同的手机号");
                    return;
                }
                mPresenter.login(mobile1, mEtCode.getText().toString());
                break;
            case R.id.tv_agreement:
                ArmsUtils.startActivity(AgreementActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(UserInfoBean user) {
        // A null user leaves this screen open.
        if (user == null) {
            return;
        }

        if (!TextUtils.isEmpty(user.getDeviceId())) {
            int type;
            int len = user.getDeviceId().length();
            // 12 characters give type 0 and 15 give type 1. Any other length, say 10, gives -1,
            // which is not stored, so an earlier sp_device_type stays. HomeActivity's onResume
            // reads this key.
            if (len == 12) {
                type = 0;
            } else if (len == 15) {
                type = 1;
            } else {
                type = -1;
            }
            if (-1 != type) {
                PreferenceHelper.getInstance().putInt("sp_device_type", type);
            }

        }

        // HomeActivity is started before this page closes.
        startActivity(new Intent(this, HomeActivity.class));
        closePage();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

}
