/*
 * Connects a UserProfitActivity to its inflated layout. The constructor looks up five views by id
 * and stores them in the activity's fields, then wires the invite and cash views so that a click
 * calls the activity's single onClick. Those two clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. unbind nulls the activity's view
 * fields and both listeners, and calling it a second time throws.
 */
package com.dradetix.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我的收益
 */
public class UserProfitActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
     * detected.
     */
    private UserProfitActivity target;
    private View viewTvInvite;
    private View viewRlCash;

    @UiThread
    public UserProfitActivity_ViewBinding(final UserProfitActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted member if the layout lacks that id or
        // the view is of another type, so layout ids and fields must stay in step.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        target.mTvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'mTvCash'", TextView.class);
        target.mTvTotalCash = Utils.findRequiredViewAsType(source, R.id.tv_total_cash, "field 'mTvTotalCash'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
        viewTvInvite = view;
        // The debouncing listener drops clicks that arrive in quick succession and forwards the
        // view to the activity's shared onClick, which tells the invite and cash views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cash, "method 'onClick'");
        viewRlCash = view;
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
        // this.target is cleared before the activity's fields are touched, so any later call fails
        // the null check.
        UserProfitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mVp = null;
        target.mTvCoin = null;
        target.mTvCash = null;
        target.mTvTotalCash = null;

        // Removing the listeners ends the anonymous classes' hold on the activity.
        viewTvInvite.setOnClickListener(null);
        viewTvInvite = null;
        viewRlCash.setOnClickListener(null);
        viewRlCash = null;
    }
}
