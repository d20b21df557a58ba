/*
 * Butter Knife binding for WifiHotSpotActivity. The constructor resolves each required view from
 * source and stores the button and check-box references in the activity's fields. For every id in
 * the activity's @OnClick it adds a debouncing click listener that forwards to onViewClicked.
 * unbind reverses all of this in one pass, nulling the fields and removing each listener, and may
 * run once per binding.
 */
package com.dradetix.android.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

public class WifiHotSpotActivity_ViewBinding implements Unbinder {
  private WifiHotSpotActivity target;

  /**
   * These references let unbind remove listeners. bt_close_ap, tv_qa and bt_qa have no field in
   * the activity, so these are the only handles kept on them.
   */
  private View viewBtSetting;

  private View viewBtScan;

  private View viewBtBind;

  private View viewBtWifiWrite;

  private View viewBtCloseAp;

  private View viewTvQa;

  private View viewBtQa;

  @UiThread
  public WifiHotSpotActivity_ViewBinding(final WifiHotSpotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_setting, "field 'mBtSetting' and method 'onViewClicked'");
    // castView checks that the found view is a Button before the field is assigned.
    target.mBtSetting = Utils.castView(view, R.id.bt_setting, "field 'mBtSetting'", Button.class);
    viewBtSetting = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap leads to one
    // presenter call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    // The check boxes get no listener here, because the activity only reads their state.
    target.mCbOpen = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'mCbOpen'", CheckBox.class);
    target.mCbName = Utils.findRequiredViewAsType(source, R.id.cb_name, "field 'mCbName'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'mBtScan' and method 'onViewClicked'");
    target.mBtScan = Utils.castView(view, R.id.bt_scan, "field 'mBtScan'", Button.class);
    viewBtScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbDevice = Utils.findRequiredViewAsType(source, R.id.cb_device, "field 'mCbDevice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onViewClicked'");
    target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
    viewBtBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbBind = Utils.findRequiredViewAsType(source, R.id.cb_bind, "field 'mCbBind'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_wifi_write, "field 'mBtWifiWrite' and method 'onViewClicked'");
    target.mBtWifiWrite = Utils.castView(view, R.id.bt_wifi_write, "field 'mBtWifiWrite'", Button.class);
    viewBtWifiWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    // Bound for its click alone, since the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.bt_close_ap, "method 'onViewClicked'");
    viewBtCloseAp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qa, "method 'onViewClicked'");
    viewTvQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qa, "method 'onViewClicked'");
    viewBtQa = view;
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
    WifiHotSpotActivity target = this.target;
    // Throws on a second unbind because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbound.
    target.mBtSetting = null;
    target.mCbOpen = null;
    target.mCbName = null;
    target.mBtScan = null;
    target.mCbDevice = null;
    target.mBtBind = null;
    target.mCbBind = null;
    target.mBtWifiWrite = null;
    target.mTvStep1 = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach
    // target through the anonymous listeners.
    viewBtSetting.setOnClickListener(null);
    viewBtSetting = null;
    viewBtScan.setOnClickListener(null);
    viewBtScan = null;
    viewBtBind.setOnClickListener(null);
    viewBtBind = null;
    viewBtWifiWrite.setOnClickListener(null);
    viewBtWifiWrite = null;
    viewBtCloseAp.setOnClickListener(null);
    viewBtCloseAp = null;
    viewTvQa.setOnClickListener(null);
    viewTvQa = null;
    viewBtQa.setOnClickListener(null);
    viewBtQa = null;
  }
}
