/*
 * Binds LimitFragment's views and click handling to an inflated layout, then releases them. The
 * constructor fills four fragment fields by view ID. It hooks seven container views to the
 * fragment's onViewClicked, each through a debouncing listener, and unbind reverses all of it. The
 * layout must exist before construction, and unbind may be called only once, because a second call
 * throws.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.suoai.collecting.audiohelper.R;

public class LimitFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LimitFragment target;

  /**
   * Click-only views are kept in these fields only so unbind can remove their listeners; the
   * fragment itself gets no reference to them.
   */
  private View viewNotify;

  private View viewSoftware;

  private View viewSoftwareWx;

  private View viewSoftwareZfb;

  private View viewPlayWx;

  private View viewPlayZfb;

  private View viewAccessibility;

  @UiThread
  public LimitFragment_ViewBinding(final LimitFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has another type, and the quoted text
    // names the field in the error, so the layout must contain all of these IDs.
    target.mSwitchWxNotify = Utils.findRequiredViewAsType(source, R.id.switch_wx_notify, "field 'mSwitchWxNotify'", SwitchButton.class);
    target.mSwitchAliNotify = Utils.findRequiredViewAsType(source, R.id.switch_ali_notify, "field 'mSwitchAliNotify'", SwitchButton.class);
    target.mTvAccessibilityTitle = Utils.findRequiredViewAsType(source, R.id.tv_accessibility_title, "field 'mTvAccessibilityTitle'", TextView.class);
    target.mLlAccessibilityContainer = Utils.findRequiredViewAsType(source, R.id.ll_accessibility_container, "field 'mLlAccessibilityContainer'", LinearLayout.class);
    // The seven click targets below all forward to the same onViewClicked, which tells them apart
    // by the clicked view's ID. Reusing the local view variable works because each view is stored
    // in its own field first.
    view = Utils.findRequiredView(source, R.id.ll_notify, "method 'onViewClicked'");
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_software, "method 'onViewClicked'");
    viewSoftware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_software_wx, "method 'onViewClicked'");
    viewSoftwareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_software_zfb, "method 'onViewClicked'");
    viewSoftwareZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_wx, "method 'onViewClicked'");
    viewPlayWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_zfb, "method 'onViewClicked'");
    viewPlayZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accessibility, "method 'onViewClicked'");
    viewAccessibility = view;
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
    LimitFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail here, instead of failing
    // later on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchWxNotify = null;
    target.mSwitchAliNotify = null;
    target.mTvAccessibilityTitle = null;
    target.mLlAccessibilityContainer = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the fragment after unbinding.
    viewNotify.setOnClickListener(null);
    viewNotify = null;
    viewSoftware.setOnClickListener(null);
    viewSoftware = null;
    viewSoftwareWx.setOnClickListener(null);
    viewSoftwareWx = null;
    viewSoftwareZfb.setOnClickListener(null);
    viewSoftwareZfb = null;
    viewPlayWx.setOnClickListener(null);
    viewPlayWx = null;
    viewPlayZfb.setOnClickListener(null);
    viewPlayZfb = null;
    viewAccessibility.setOnClickListener(null);
    viewAccessibility = null;
  }
}
