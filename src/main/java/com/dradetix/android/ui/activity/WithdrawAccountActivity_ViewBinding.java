/*
 * Binds a WithdrawAccountActivity to its layout. It looks up the amount label and the two input
 * fields by id and stores them in the activity's fields, then attaches a debouncing click listener
 * to the withdraw button that calls the activity's onClick. unbind clears those fields and the
 * listener, and a second call throws.
 */
package com.dradetix.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suoai.collecting.audiohelper.R;

public class WithdrawAccountActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    private WithdrawAccountActivity target;

    private View viewTvWithdraw;

    @UiThread
    public WithdrawAccountActivity_ViewBinding(final WithdrawAccountActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the member in that error.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
        viewTvWithdraw = view;
        // Rapid repeat taps are dropped before they reach onClick, which limits duplicate withdraw
        // requests from a double tap.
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
        WithdrawAccountActivity target = this.target;
        // A repeated unbind ends here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNum = null;
        target.mEtAccount = null;
        target.mEtAccountName = null;

        viewTvWithdraw.setOnClickListener(null);
        viewTvWithdraw = null;
    }
}
