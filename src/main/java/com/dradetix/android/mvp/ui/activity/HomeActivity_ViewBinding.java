/*
 * Butter Knife view binding for HomeActivity. The constructor finds the fragment container,
 * navigation bar and profile image in the inflated view and assigns them to the activity's fields,
 * and unbind sets them back to null. findRequiredViewAsType throws when an id is missing or its
 * view has another type, so a layout change fails at bind time. Calling unbind twice throws.
 */
package com.dradetix.android.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.suoai.collecting.audiohelper.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationBar'", BottomNavigationBar.class);
    target.mIvProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'mIvProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlFragmentContainer = null;
    target.mNavigationBar = null;
    target.mIvProfile = null;
  }
}
