/*
 * Permissions screen that sends the user to system settings pages and to the accessibility setup
 * screen, and holds two notification switches. On data load, initData passes both switches to the
 * presenter through bindNotifySwitches. The two play rows toggle those switches from the click
 * handler. Unlike the device screen, no row here checks for a bound device.
 */
package com.dradetix.android.mvp.ui.fragment;

import com.jess.arms.utils.ArmsUtils;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.accessibilitytools.AccessibilityUtils;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.di.component.DaggerLimitComponent;
import com.dradetix.android.mvp.contract.LimitView;
import com.dradetix.android.mvp.presenter.LimitPresenter;
import com.dradetix.android.mvp.ui.activity.AccessibilityActivity;
import com.dradetix.android.mvp.ui.activity.PlayQaActivity;
import com.dradetix.baseproject.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.kyleduo.switchbutton.SwitchButton;
import com.suoai.collecting.audiohelper.R;

public class LimitFragment extends BaseFragment<LimitPresenter> implements LimitView {

    /**
     * Switches passed to the presenter in initData; the play rows in the click handler toggle
     * them.
     */
    @BindView(R.id.switch_wx_notify)
    SwitchButton mSwitchWxNotify;
    @BindView(R.id.switch_ali_notify)
    SwitchButton mSwitchAliNotify;

    @BindView(R.id.tv_accessibility_title)
    TextView mTvAccessibilityTitle;
    @BindView(R.id.ll_accessibility_container)
    LinearLayout mLlAccessibilityContainer;

    public static LimitFragment newInstance() {
        return new LimitFragment();
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        // Dagger setup that fills mPresenter; initData uses the presenter, so this must run before
        // it.
        DaggerLimitComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // The wx switch goes first and the ali switch second, matching the ids; swapping the
        // arguments would swap which switch the presenter receives in each position.
        mPresenter.bindNotifySwitches(mSwitchWxNotify, mSwitchAliNotify);
    }

    @OnClick({R.id.ll_notify, R.id.ll_software, R.id.ll_software_wx, R.id.ll_software_zfb, R.id.ll_play_wx, R.id.ll_play_zfb, R.id.ll_accessibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_accessibility:
                // Accessibility setup requires API level N (24) or later and a device that
                // AccessibilityUtils reports as supported. If either check fails, a "model not
                // supported" toast is shown and the method returns without opening the screen. The
                // check short-circuits, so isSupported is never called below N.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !AccessibilityUtils.isSupported(mActivity)) {
                    ArmsUtils.makeText(mActivity, "不支持该机型！");
                    return;
                }
                ArmsUtils.startActivity(AccessibilityActivity.class);
                break;
            case R.id.ll_notify:
                // The notification-listener settings page is opened by its action string through
                // the fragment's own startActivity.
                Intent notifyIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(notifyIntent);
                break;
            case R.id.ll_software:
                // Each software row opens the system app-details page for the fixed package name
                // passed here.
                AppHelper.openAppDetailsSettings("com.example.collecting.audiohelper");
                break;
            case R.id.ll_software_zfb:
                AppHelper.openAppDetailsSettings("com.eg.android.AlipayGphone");
                break;
            case R.id.ll_software_wx:
                AppHelper.openAppDetailsSettings("com.tencent.mm");
                break;
            case R.id.ll_play_wx:
                // A tap on a play row turns its switch.
                mSwitchWxNotify.toggle();
                break;
            case R.id.ll_play_zfb:
                mSwitchAliNotify.toggle();
                break;
        }
    }

    @Override
    protected View.OnClickListener getTitleClickListener() {
        return view -> ArmsUtils.startActivity(PlayQaActivity.class);
    }

    @Override
    protected void initView(View view) {
        mTitleBar.setLeftTextSize(18);
        mTitleBar.applyStyle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_limit;
    }

    @Override
    protected int getHelpTitleRes() {
        return R.string.使用说明;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.权限;
    }
}
