/*
 * Dagger members injector that writes one value from each of three providers into UserActivity's
 * package-private fields. injectMembers calls get() on each provider once per injection, in the
 * order rxPermissions, layoutManager, adapter. The static inject methods can also be called on
 * their own to set a single field.
 */
package com.dradetix.android.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Provider;

public final class UserActivityMembersInjector implements MembersInjector<UserActivity> {

  /**
   * Holds providers rather than instances, so each injectMembers call asks for values afresh.
   * Whether those are new objects depends on the bindings' scope.
   */
  private final Provider<RxPermissions> rxPermissionsProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;

  @Inject
  public UserActivityMembersInjector(Provider<RxPermissions> rxPermissionsProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(UserActivity instance) {
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectRxPermissions(UserActivity instance,
      RxPermissions rxPermissions) {
    // Direct field writes require the target fields to stay non-private and in this package.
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
