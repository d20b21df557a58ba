/*
 * Connects MineFragment's fields and buttons to its inflated layout and detaches them on unbind. A
 * view that is both a field and a click target is looked up once, cast for the field, and stored
 * again for listener cleanup; field-only and click-only views take shorter paths. Every listener
 * forwards to the fragment's single onViewClicked. unbind may run only once, and afterwards the
 * fragment's view fields are all null.
 */
package com.dradetix.android.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradetix.baseproject.widget.CombinationButton;
import com.suoai.collecting.audiohelper.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind uses its null value to reject a second call.
   */
  private MineFragment target;

  /**
   * Views that hold a click listener are remembered here so unbind can clear each listener, even
   * for views the fragment keeps no field for.
   */
  private View viewIvStatus;

  private View viewCbAbout;

  private View viewCbExit;

  private View viewCbPersonalSetting;

  private View viewCbMoney;

  private View viewCbUse;

  private View viewCbQa;

  private View viewCbAgreement;

  private View viewCbPrivacy;

  private View viewCbSwitch;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same object serves both the typed field and the
    // listener. castView throws if it is not an ImageView, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onViewClicked'");
    target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    viewIvStatus = view;
    // The debouncing listener ignores a click that arrives before the re-enable step posted by the
    // previous bound click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    target.mTvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'mTvDeviceTime'", TextView.class);
    // mCbCompany and mCbPhone are bound as fields only, so they get no listener and no cleanup
    // field.
    target.mCbCompany = Utils.findRequiredViewAsType(source, R.id.cb_company, "field 'mCbCompany'", CombinationButton.class);
    target.mCbPhone = Utils.findRequiredViewAsType(source, R.id.cb_phone, "field 'mCbPhone'", CombinationButton.class);
    view = Utils.findRequiredView(source, R.id.cb_about, "field 'mCbAbout' and method 'onViewClicked'");
    target.mCbAbout = Utils.castView(view, R.id.cb_about, "field 'mCbAbout'", CombinationButton.class);
    viewCbAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_exit, "field 'mCbExit' and method 'onViewClicked'");
    target.mCbExit = Utils.castView(view, R.id.cb_exit, "field 'mCbExit'", CombinationButton.class);
    viewCbExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_personal_setting, "field 'mCbPersonalSetting' and method 'onViewClicked'");
    target.mCbPersonalSetting = Utils.castView(view, R.id.cb_personal_setting, "field 'mCbPersonalSetting'", CombinationButton.class);
    viewCbPersonalSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the buttons are click-only: the fragment has no field for them and reaches them
    // only through onViewClicked by ID.
    view = Utils.findRequiredView(source, R.id.cb_money, "method 'onViewClicked'");
    viewCbMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_use, "method 'onViewClicked'");
    viewCbUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qa, "method 'onViewClicked'");
    viewCbQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'onViewClicked'");
    viewCbAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_privacy, "method 'onViewClicked'");
    viewCbPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_switch, "method 'onViewClicked'");
    viewCbSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a repeated unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views once its view hierarchy is gone;
    // fragment code that touches them afterwards sees null.
    target.mIvStatus = null;
    target.mTvUser = null;
    target.mTvDevice = null;
    target.mTvDeviceTime = null;
    target.mCbCompany = null;
    target.mCbPhone = null;
    target.mCbAbout = null;
    target.mCbExit = null;
    target.mCbPersonalSetting = null;

    // Removing the listeners breaks the reference each anonymous listener holds to the fragment.
    viewIvStatus.setOnClickListener(null);
    viewIvStatus = null;
    viewCbAbout.setOnClickListener(null);
    viewCbAbout = null;
    viewCbExit.setOnClickListener(null);
    viewCbExit = null;
    viewCbPersonalSetting.setOnClickListener(null);
    viewCbPersonalSetting = null;
    viewCbMoney.setOnClickListener(null);
    viewCbMoney = null;
    viewCbUse.setOnClickListener(null);
    viewCbUse = null;
    viewCbQa.setOnClickListener(null);
    viewCbQa = null;
    viewCbAgreement.setOnClickListener(null);
    viewCbAgreement = null;
    viewCbPrivacy.setOnClickListener(null);
    viewCbPrivacy = null;
    viewCbSwitch.setOnClickListener(null);
    viewCbSwitch = null;
  }
}
