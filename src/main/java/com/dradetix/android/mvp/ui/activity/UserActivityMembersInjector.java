package com.dradetix.android.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import e.b_2;

/**
 * Field setters for UserActivity. The fields are package-private, so these static methods in the
 * same package can assign them.
 */
public final class UserActivityMembersInjector implements b_2<UserActivity> {

  public static void injectRxPermissions(UserActivity instance,
      RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectLayoutManager(UserActivity instance,
      RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectAdapter(UserActivity instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
}
