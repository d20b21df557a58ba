/*
 * Keeps two notification switches in step with boolean preferences, defaulting to on; each switch
 * reads its key once and then writes every change back.
 */
package com.dradetix.android.mvp.presenter;

import com.dradetix.android.mvp.contract.LimitView;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.kyleduo.switchbutton.SwitchButton;

import javax.inject.Inject;

/** Permissions tab: the WeChat / Alipay announcement switches (on by default). */
public class LimitPresenter extends BasePresenter<LimitView> {

    @Inject
    public LimitPresenter(LimitView view) {
        super(view);
    }

    public void bindNotifySwitches(SwitchButton wx, SwitchButton ali) {
        bind(wx, "sp_notify_wx");
        bind(ali, "sp_notify_ali");
    }

    private static void bind(SwitchButton button, String key) {
        // The listener is cleared before setting the stored state, so the initial check does not
        // write back; it is reattached afterwards to save each user toggle.
        button.setOnCheckedChangeListener(null);
        button.setCheckedImmediately(PreferenceHelper.getInstance().getBoolean(key, true));
        button.setOnCheckedChangeListener((view, checked) -> PreferenceHelper.getInstance().putBoolean(key, checked));
    }
}
