/*
 * Attaches a debounced click listener to each of the twelve views named in FindFragment's onClick
 * annotation; every listener forwards its tap to target.onClick. Each view is also kept in a field
 * so unbind can detach it. No fragment fields are set, because FindFragment declares no bound
 * views. unbind may run only once: it clears target as the already-unbound marker, then removes
 * and drops each listener.
 */
package com.dradetix.android.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private FindFragment target;

  /**
   * One field per click view, each held only for unbind.
   */
  private View actYgngqdView;

  private View actTtchbView;

  private View actZpcmdView;

  private View actXjggkView;

  private View hotJrbkView;

  private View hotPpqcView;

  private View hot1o9byView;

  private View saleXsmsView;

  private View saleCzzxView;

  private View saleDqzcView;

  private View saleBybtView;

  private View shopView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error carrying the description if the id is missing, so a
    // layout lacking any of these twelve ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.ll_act_ygngqd, "method 'onClick'");
    actYgngqdView = view;
    // The debouncing wrapper drops a repeat tap that comes before the previous click's frame
    // completes, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_ttchb, "method 'onClick'");
    actTtchbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_zpcmd, "method 'onClick'");
    actZpcmdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_xjggk, "method 'onClick'");
    actXjggkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_jrbk, "method 'onClick'");
    hotJrbkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_ppqc, "method 'onClick'");
    hotPpqcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_1o9by, "method 'onClick'");
    hot1o9byView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_xsms, "method 'onClick'");
    saleXsmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_czzx, "method 'onClick'");
    saleCzzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_dqzc, "method 'onClick'");
    saleDqzcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_bybt, "method 'onClick'");
    saleBybtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The shop button is the one id with the ibt prefix; it goes through the same onClick as the
    // rows.
    view = Utils.findRequiredView(source, R.id.ibt_shop, "method 'onClick'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled directly, with no local copy, because no fragment fields need clearing
    // afterwards; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed in the order they were attached; after this, a tap on any of these
    // views calls nothing.
    actYgngqdView.setOnClickListener(null);
    actYgngqdView = null;
    actTtchbView.setOnClickListener(null);
    actTtchbView = null;
    actZpcmdView.setOnClickListener(null);
    actZpcmdView = null;
    actXjggkView.setOnClickListener(null);
    actXjggkView = null;
    hotJrbkView.setOnClickListener(null);
    hotJrbkView = null;
    hotPpqcView.setOnClickListener(null);
    hotPpqcView = null;
    hot1o9byView.setOnClickListener(null);
    hot1o9byView = null;
    saleXsmsView.setOnClickListener(null);
    saleXsmsView = null;
    saleCzzxView.setOnClickListener(null);
    saleCzzxView = null;
    saleDqzcView.setOnClickListener(null);
    saleDqzcView = null;
    saleBybtView.setOnClickListener(null);
    saleBybtView = null;
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
