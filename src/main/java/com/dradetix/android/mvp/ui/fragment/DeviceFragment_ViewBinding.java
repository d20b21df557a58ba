/*
 * Connects a DeviceFragment to its inflated layout. The constructor looks up each view by id,
 * stores seven of them in the fragment's fields, and attaches a debounced click listener to
 * fourteen views, each of which forwards its tap to onViewClicked. The click views are also kept
 * in private fields so unbind can detach them. unbind reverses both steps, nulling the fragment's
 * view fields and removing the listeners, and may be called only once.
 */
package com.dradetix.android.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; the constructor sets it and unbind clears it first, using null as
   * the already-unbound marker.
   */
  private DeviceFragment target;

  /**
   * Click views, each held only so unbind can remove its listener.
   */
  private View clockView;

  private View wifiView;

  private View testView;

  private View refreshView;

  private View unbindView;

  private View setWordView;

  private View ttsView;

  private View volView;

  private View adView;

  private View weatherView;

  private View alarmView;

  private View searchView;

  private View testChargeView;

  private View flowView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Reused holder for each looked-up view before it is stored and given a listener.
    View view;
    // findRequiredViewAsType fails with an error that names the description string if the id is
    // absent from the layout or the view is not of the given class.
    target.mLlWifiMode = Utils.findRequiredViewAsType(source, R.id.ll_wifi_mode, "field 'mLlWifiMode'", LinearLayout.class);
    target.mTvBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_title, "field 'mTvBindTitle'", TextView.class);
    target.mTvBindDec = Utils.findRequiredViewAsType(source, R.id.tv_bind_dec, "field 'mTvBindDec'", TextView.class);
    target.mLlFlowContainer = Utils.findRequiredViewAsType(source, R.id.ll_flow_container, "field 'mLlFlowContainer'", LinearLayout.class);
    target.mLlPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'mLlPersonal'", LinearLayout.class);
    // The clock row is looked up with the untyped call and then cast, so one view serves as both
    // the mLlClock field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_clock, "field 'mLlClock' and method 'onViewClicked'");
    target.mLlClock = Utils.castView(view, R.id.ll_clock, "field 'mLlClock'", LinearLayout.class);
    clockView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click's frame
    // ends, so a quick double tap starts one presenter call or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLAlarmContainer = Utils.findRequiredViewAsType(source, R.id.ll_alarm_container, "field 'mLLAlarmContainer'", LinearLayout.class);
    // Views from here on are click targets only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ll_wifi, "method 'onViewClicked'");
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test, "method 'onViewClicked'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unbind, "method 'onViewClicked'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_word, "method 'onViewClicked'");
    setWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tts, "method 'onViewClicked'");
    ttsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vol, "method 'onViewClicked'");
    volView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad, "method 'onViewClicked'");
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weather, "method 'onViewClicked'");
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm, "method 'onViewClicked'");
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test_charge, "method 'onViewClicked'");
    testChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flow, "method 'onViewClicked'");
    flowView = view;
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
    // The target is copied to a local because the field is nulled next, and the fragment's fields
    // are then cleared through the copy.
    DeviceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these makes any later DeviceFragment.setBindMode call return early.
    target.mLlWifiMode = null;
    target.mTvBindTitle = null;
    target.mTvBindDec = null;
    target.mLlFlowContainer = null;
    target.mLlPersonal = null;
    target.mLlClock = null;
    target.mLLAlarmContainer = null;

    // Removing each listener stops a tap on a still-visible view from reaching onViewClicked on an
    // unbound fragment.
    clockView.setOnClickListener(null);
    clockView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;
    testView.setOnClickListener(null);
    testView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    setWordView.setOnClickListener(null);
    setWordView = null;
    ttsView.setOnClickListener(null);
    ttsView = null;
    volView.setOnClickListener(null);
    volView = null;
    adView.setOnClickListener(null);
    adView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    testChargeView.setOnClickListener(null);
    testChargeView = null;
    flowView.setOnClickListener(null);
    flowView = null;
  }
}
