/*
 * Butter Knife binding for LoginActivity. The constructor assigns six view fields and wires the
 * send-code, login and agreement views to the one onViewClicked handler through
 * DebouncingOnClickListener. Each clickable view is kept in its own field so unbind can remove its
 * listener. unbind nulls the activity's fields, detaches the three listeners and clears its own
 * references. Calling it twice throws, because target is already null.
 */
package com.dradetix.android.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listener. The same holds for the two fields below.
   */
  private View sendCodeView;

  private View loginButtonView;

  private View agreementView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etPhoneConfirm = Utils.findRequiredViewAsType(source, R.id.et_phone_confirm, "field 'etPhoneConfirm'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // The untyped view is needed both for the listener and, after castView, as the typed field. A
    // missing id or a wrong type throws at bind time.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    sendCodeView = view;
    // Repeated clicks are debounced, and the clicked view is passed on so onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onViewClicked'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.etPhoneConfirm = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.bt_login = null;
    target.mTvAgreement = null;

    // Clearing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold through target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
