/*
 * Connects BindPhoneActivity2's annotated fields to views found under a given root and later
 * clears them. The constructor looks up each id in source and casts it to the field's type,
 * failing with a message naming the field when a view is missing or of another type. unbind nulls
 * every field and the stored target, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.dradetix.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

public class BindPhoneActivity2_ViewBinding implements Unbinder {
  private BindPhoneActivity2 target;

  @UiThread
  public BindPhoneActivity2_ViewBinding(BindPhoneActivity2 target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    target.mBtBind = Utils.findRequiredViewAsType(source, R.id.bt_bind, "field 'mBtBind'", Button.class);
    target.mBtUnbind = Utils.findRequiredViewAsType(source, R.id.bt_unbind, "field 'mBtUnbind'", Button.class);
    target.mEtDevice = Utils.findRequiredViewAsType(source, R.id.et_device, "field 'mEtDevice'", EditText.class);
    target.mBtDevice = Utils.findRequiredViewAsType(source, R.id.bt_device, "field 'mBtDevice'", Button.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mLlDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity2 target = this.target;
    // Clearing target before the fields means a repeat call fails here instead of nulling an
    // already unbound activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mBtBind = null;
    target.mBtUnbind = null;
    target.mEtDevice = null;
    target.mBtDevice = null;
    target.mLlPhone = null;
    target.mLlDevice = null;
  }
}
