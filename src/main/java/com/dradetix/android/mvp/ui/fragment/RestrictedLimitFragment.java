/*
 * Subclass of LimitFragment whose isRestricted override always returns false.
 */
package com.dradetix.android.mvp.ui.fragment;

public class RestrictedLimitFragment extends LimitFragment {
    @Override
    protected boolean isRestricted() {
        return false;
    }
}
