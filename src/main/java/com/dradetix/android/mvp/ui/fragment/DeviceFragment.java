/*
 * Device screen that lets the user set up and control a bound device, sending each tapped row to a
 * presenter call or a new screen. On data load it reads the stored device type from preferences.
 * It then uses setBindMode to switch the wording and visible sections between a network-setup
 * layout (mode 0) and a scan-to-bind layout. Every row except Wi-Fi setup first checks that a
 * device is bound. The weather row also needs coarse location: if that is missing, an explanation
 * dialog passes the request to WeatherPermissionListener, which asks for location and, once it is
 * granted, replays the same click so the normal path runs.
 */
package com.dradetix.android.mvp.ui.fragment;

import com.jess.arms.utils.ArmsUtils;
import android.Manifest;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.di.component.DaggerDeviceComponent;
import com.dradetix.android.mvp.contract.DeviceView;
import com.dradetix.android.mvp.presenter.DevicePresenter;
import com.dradetix.android.mvp.ui.activity.AlarmListActivity;
import com.dradetix.android.ui.activity.BindPhoneActivity2;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.PlayQaActivity;
import com.dradetix.android.mvp.ui.activity.sim.DeviceFlowActivity;
import com.dradetix.baseproject.base.BaseFragment;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.jess.arms.di.component.AppComponent;
import com.suoai.collecting.audiohelper.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class DeviceFragment extends BaseFragment<DevicePresenter> implements DeviceView {

    /**
     * View fields that DeviceFragment_ViewBinding sets on bind and nulls on unbind; setBindMode
     * treats a non-null mLlWifiMode as the sign that all of them are present.
     */
    @BindView(R.id.ll_wifi_mode)
    LinearLayout mLlWifiMode;
    @BindView(R.id.tv_bind_title)
    TextView mTvBindTitle;
    @BindView(R.id.tv_bind_dec)
    TextView mTvBindDec;
    @BindView(R.id.ll_flow_container)
    LinearLayout mLlFlowContainer;
    @BindView(R.id.ll_personal)
    LinearLayout mLlPersonal;
    @BindView(R.id.ll_clock)
    LinearLayout mLlClock;
    @BindView(R.id.ll_alarm_container)
    LinearLayout mLLAlarmContainer;

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    @Override
    protected void initData() {
        // -1 is the default when no device type has been saved; in that case setBindMode is
        // skipped and the layout keeps its inflated state. Any other stored value, such as 0, is
        // passed through unchanged.
        int bindMode = PreferenceHelper.getInstance().getInt("sp_device_type", -1);
        if (-1 != bindMode) setBindMode(bindMode);
    }


    @OnClick({R.id.ll_wifi, R.id.ll_test, R.id.ll_refresh, R.id.ll_tts, R.id.ll_unbind, R.id.ll_set_word,
            R.id.ll_vol, R.id.ll_ad, R.id.ll_weather, R.id.ll_alarm, R.id.ll_search, R.id.ll_test_charge,R.id.ll_flow, R.id.ll_clock})
    public void onViewClicked(View view) {
        // 是否绑定设备
        if (view.getId() != R.id.ll_wifi) {
            // Gate for every row except Wi-Fi setup: with no bound device the bind dialog is shown
            // and the click ends here, so none of the presenter calls below run without a device.
            if (!AppHelper.hasBoundDevice(mActivity)) {
                AppHelper.showBindDeviceDialog();
                return;
            }
        }

        switch (view.getId()) {
            // Wi-Fi setup is the one row exempt from the bound-device gate; the location request
            // is made with a null callback, so this handler takes no further step afterwards.
            case R.id.ll_wifi:
                // 配网
                // 定位权限
                AppHelper.requestLocationPermission(mActivity, null);
                break;
            case R.id.ll_test:
                mPresenter.test();
                break;
            case R.id.ll_refresh:
                mPresenter.refresh(true);
                break;
            // For the scan device type, TTS and set-word first show a confirm dialog that warns of
            // heavy network traffic and says where to turn it off; the presenter call runs only
            // from the dialog's confirm button. Other device types call the presenter at once.
            case R.id.ll_tts:
                // 音频合成
                if (AppHelper.isScanDeviceType()) {
                    AppHelper.showConfirmDialog("该功能需要消耗比较多的网络流量，是否需要开通？开通后，如需关闭，请点击[我]-[关闭个性化设置]。",
                            (dialog, which) -> mPresenter.startTts());
                } else {
                    mPresenter.startTts();
                }
                break;
            case R.id.ll_unbind:
                // 解除绑定
                BindPhoneActivity2.start(mActivity, false);
                break;
            // Same confirm-then-call rule as the TTS row, with setWord as the action.
            case R.id.ll_set_word:
                if (AppHelper.isScanDeviceType()) {
                    AppHelper.showConfirmDialog("该功能需要消耗比较多的网络流量，是否需要开通？开通后，如需关闭，请点击[我]-[关闭个性化设置]。",
                            (dialog, which) -> mPresenter.setWord());
                } else {
                    mPresenter.setWord();
                }
                break;
            case R.id.ll_vol:
                // 音量设置
                mPresenter.setVolume();
                break;
            case R.id.ll_ad:
                mPresenter.setAd();
                break;
            case R.id.ll_clock:
                mPresenter.setClock();
                break;
            case R.id.ll_alarm:
                // 闹钟提醒
                ArmsUtils.startActivity(AlarmListActivity.class);
                break;
            case R.id.ll_weather:
                // 天气预报
                // 定位权限
                RxPermissions permissions = ((HomeActivity) mActivity).getRxPermissions();
                // The cast requires the host activity to be HomeActivity. Only coarse location is
                // checked here, while the listener requests fine and coarse together; if coarse is
                // already granted, the weather sync runs directly.
                if (!permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // The dialog explains why location is needed. Confirm hands the RxPermissions
                    // and the tapped view to WeatherPermissionListener, and the negative button
                    // closes the dialog with no action.
                    new AlertDialog.Builder(mActivity)
                            .setTitle("提示")
                            .setMessage("我们需要定位权限来获取您的位置信息、推送当地的天气信息到设备，请允许我们申请定位权限来为您提供服务。")
                            .setPositiveButton("确定", new WeatherPermissionListener(this, permissions, view))
                            .setNegativeButton("暂不使用", (dialog, which) -> {
                            })
                            .create().show();
                } else {
                    mPresenter.syncWeather();
                }
                break;
            case R.id.ll_search:
                mPresenter.search();
                break;
            case R.id.ll_test_charge:
                // 电池检测
                mPresenter.testCharge();
                break;
            case R.id.ll_flow:
                ArmsUtils.startActivity(DeviceFlowActivity.class);
                break;

        }
    }

    @Override
    protected View.OnClickListener getTitleClickListener() {
        // A tap on the title bar opens PlayQaActivity.
        return view -> ArmsUtils.startActivity(PlayQaActivity.class);
    }

    /**
     * Requests the location permission and repeats the click once it is granted.
     */
    private static class WeatherPermissionListener implements DialogInterface.OnClickListener {

        /**
         * The fragment, permission helper and tapped view are kept so the original click can be
         * replayed after the grant.
         */
        private final DeviceFragment mFrag;
        private final RxPermissions mPermissions;
        private final View mView;

        WeatherPermissionListener(DeviceFragment fragment, RxPermissions permissions, View view) {
            mFrag = fragment;
            mPermissions = permissions;
            mView = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // requestEachCombined emits one Permission for both location permissions, granted only
            // when both are granted. On a grant, the original view goes back into onViewClicked,
            // which passes the bound-device gate again, finds coarse location granted and calls
            // syncWeather. Both denial branches show the same failure toast and differ only in
            // whether the system will ask again.
            mPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                //  用户已经同意该权限
                                mFrag.onViewClicked(mView);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                //  用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                ArmsUtils.makeText(mFrag.mActivity, "获取定位权限失败");
                            } else {
                                //  用户拒绝了该权限，并且选中『不再询问』
                                ArmsUtils.makeText(mFrag.mActivity, "获取定位权限失败");
                            }
                        }
                    });
        }
    }


    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view; inject fills
        // mPresenter, which every presenter call in the click handler depends on.
        DaggerDeviceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initView(View view) {
        mTitleBar.setLeftTextSize(18);
        mTitleBar.applyStyle();
    }

    public void setBindMode(int mode) {
        // Returns early when the views are not bound, for example before binding or after unbind
        // has cleared them. The binding sets and clears all seven view fields together, so this
        // one check covers them all.
        if (mLlWifiMode == null) return;
        // Mode 0 shows the one-tap network setup wording, hides the flow section and shows the
        // personal and clock rows. Any other value, such as 1, shows the scan-to-bind wording,
        // shows flow, and hides personal and clock.
        mTvBindTitle.setText(mode == 0 ? "一键配网" : "绑定设备");
        mTvBindDec.setText(mode == 0 ? "用于设备与WIFI进行网络连接" : "扫描设备进行绑定");
        mLlFlowContainer.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        mLlPersonal.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        mLlClock.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // The alarm container is hidden in every mode.
        mLLAlarmContainer.setVisibility(View.GONE);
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
        return R.string.设备;
    }
}
