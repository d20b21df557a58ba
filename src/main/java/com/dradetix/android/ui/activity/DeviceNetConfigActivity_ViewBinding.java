/*
 * Fills DeviceNetConfigActivity's log text, progress ring and progress text from the given root
 * view, failing with the field name if one is missing or of another type. unbind clears those
 * fields and the target, and a second call throws IllegalStateException. mTvLog becoming null here
 * is what the checks in showLog and showStatus test for.
 */
package com.dradetix.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetix.android.ui.widget.CircleProgressView;
import com.suoai.collecting.audiohelper.R;

public class DeviceNetConfigActivity_ViewBinding implements Unbinder {
  private DeviceNetConfigActivity target;

  @UiThread
  public DeviceNetConfigActivity_ViewBinding(DeviceNetConfigActivity target, View source) {
    this.target = target;

    target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvLog'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", CircleProgressView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNetConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLog = null;
    target.mProgressView = null;
    target.mTvProgress = null;
  }
}
