/*
 * Shows the account screen: the current user, the bound device's status, and a menu of buttons
 * that open help, income, device and legal screens. initData fills the text from user and device
 * objects cached in preferences, and event-bus messages later refresh it through the same two
 * update methods. A logout button stays invisible until the status icon is tapped ten times. The
 * unlock counter and the personalisation option are both reset each time the fragment is resumed
 * or shown again.
 */
package com.dradetix.android.mvp.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.contract.view.MineView;
import com.dradetix.android.di.component.DaggerFragmentComponent;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.mvp.presenter.MinePresenter;
import com.dradetix.android.mvp.ui.activity.AboutVersionActivity;
import com.dradetix.android.mvp.ui.activity.AgreementActivity;
import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.IncomeDetailActivity;
import com.dradetix.android.mvp.ui.activity.LoginActivity;
import com.dradetix.android.mvp.ui.activity.PlayQaActivity;
import com.dradetix.android.mvp.ui.activity.PrivacyActivity;
import com.dradetix.android.mvp.ui.activity.QaActivity;
import com.dradetix.baseproject.base.BaseFragment;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.dradetix.baseproject.widget.CombinationButton;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_device)
    TextView mTvDevice;
    @BindView(R.id.tv_device_time)
    TextView mTvDeviceTime;
    @BindView(R.id.cb_company)
    CombinationButton mCbCompany;
    @BindView(R.id.cb_phone)
    CombinationButton mCbPhone;
    @BindView(R.id.cb_about)
    CombinationButton mCbAbout;
    @BindView(R.id.cb_exit)
    CombinationButton mCbExit;
    @BindView(R.id.cb_personal_setting)
    CombinationButton mCbPersonalSetting;

    /**
     * Taps on the status icon toward unlocking logout; reset to zero when the fragment comes back
     * into view and after the tenth tap.
     */
    private int clickCount = 0;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.我;
    }

    @Override
    protected int getLeftIconRes() {
        return 0;
    }

    @Override
    protected int getHelpTitleRes() {
        return R.string.使用说明;
    }

    @Override
    protected View.OnClickListener getTitleClickListener() {
        // Tapping the title opens the same tutorial screen as the cb_use button.
        return v -> ArmsUtils.startActivity(PlayQaActivity.class);
    }

    @Override
    protected void initView(View view) {
        mTitleBar.setLeftTextSize(18);
        mTitleBar.applyStyle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.iv_status, R.id.cb_about, R.id.cb_exit, R.id.cb_personal_setting, R.id.cb_money,
            R.id.cb_use, R.id.cb_qa, R.id.cb_agreement, R.id.cb_privacy, R.id.cb_switch})
    public void onViewClicked(View view) {
        // One switch handles every bound button by view ID; mCbCompany and mCbPhone are bound as
        // fields only and never reach here.
        switch (view.getId()) {
            case R.id.cb_about://当前版本
                ArmsUtils.startActivity(AboutVersionActivity.class);
                break;
            case R.id.cb_money://收益查询
                ArmsUtils.startActivity(IncomeDetailActivity.class);
                break;
            case R.id.cb_switch://设置设备
                ArmsUtils.startActivity(DeviceTypeActivity.class);
                break;
            // Logging out opens the login screen, wipes the stored user info, then finishes the
            // host activity.
            case R.id.cb_exit:
                ArmsUtils.startActivity(LoginActivity.class);
                AppHelper.clearUserInfo(mActivity);
                mActivity.finish();
                break;
            case R.id.iv_status:
                // tapping the status icon ten times reveals the logout option
                clickCount++;
                // Only counts 8 and 9 give feedback; taps 1 to 7 just increment. Tap 10 shows the
                // exit button and resets the count, so after the button is hidden again another
                // ten taps are needed.
                if (clickCount == 8) {
                    ArmsUtils.snackbarText("再点击2次即可打开退出登录选项！");
                } else if (clickCount == 9) {
                    ArmsUtils.snackbarText("再点击1次即可打开退出登录选项！");
                } else if (clickCount == 10) {
                    clickCount = 0;
                    mCbExit.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cb_use://操作教程
                ArmsUtils.startActivity(PlayQaActivity.class);
                break;
            case R.id.cb_qa://常见问题
                ArmsUtils.startActivity(QaActivity.class);
                break;
            case R.id.cb_agreement://用户协议
                ArmsUtils.startActivity(AgreementActivity.class);
                break;
            case R.id.cb_privacy://隐私政策
                ArmsUtils.startActivity(PrivacyActivity.class);
                break;
            case R.id.cb_personal_setting:
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("是否关闭个性化功能？")
                        .setNegativeButton("取消", (dialog, which) -> {
                        })
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Setting the voice type to 0 and the sign to empty is the state
                            // updatePersonalSettingVisibility treats as not personalised, so the
                            // option stays gone on later refreshes.
                            PreferenceHelper.getInstance().putInt("sp_audio_tts_type", 0);
                            PreferenceHelper.getInstance().putString("sp_personal_sign", "");
                            mCbPersonalSetting.setVisibility(View.GONE);
                        })
                        .create().show();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts the fragment into event-bus registration, which the two @Subscriber
        // methods below need in order to receive updates.
        return true;
    }

    // the option is only shown when a personalised voice type or sign is set
    private void updatePersonalSettingVisibility() {
        // Besides a personalised setting, the device must also be the scan type. For example, scan
        // type with voice type 0 and an empty sign still hides the option.
        boolean scanType = AppHelper.isScanDeviceType();

        int audioTTSType = PreferenceHelper.getInstance().getInt("sp_audio_tts_type", 0);
        boolean hasSign = !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("sp_personal_sign"));
        if (scanType && (audioTTSType != 0 || hasSign)) {
            mCbPersonalSetting.setVisibility(View.VISIBLE);
        } else {
            mCbPersonalSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transitions do not call onResume, so the same reset runs here when the
        // fragment becomes visible.
        if (hidden) return;
        mCbExit.setVisibility(View.INVISIBLE);
        clickCount = 0;
        updatePersonalSettingVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logout button uses INVISIBLE rather than GONE, so it keeps its space in the layout
        // while locked.
        mCbExit.setVisibility(View.INVISIBLE);
        clickCount = 0;
        updatePersonalSettingVisibility();
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger fragment component from the app-wide component and injects this
        // fragment's dependencies.
        DaggerFragmentComponent
                .builder()
                .appComponent(appComponent)
                .fragment(this)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        UserInfoBean userInfoBean = PreferenceHelper.getInstance(mActivity).
                getObject("sp_user_info", UserInfoBean.class);
        DeviceInfoBean deviceInfoBean = PreferenceHelper.getInstance(mActivity).
                getObject("sp_device_info", DeviceInfoBean.class);

        // Calling the event handlers directly makes the first display and later event updates
        // follow one code path; both handlers accept a null bean.
        updateUserInfo(userInfoBean);
        updateDeviceInfo(deviceInfoBean);

        // The version label is a fixed string here, not read from the package.
        mCbAbout.setRightText("v3.2.4");
    }

    @Subscriber(tag = "device_info_update", mode = ThreadMode.MAIN)
    public void updateDeviceInfo(DeviceInfoBean bean) {
        // Events can arrive while the fragment is not added, and those are ignored rather than
        // written to its views.
        if (!isAdded()) return;
        if (bean == null) {
            mIvStatus.setSelected(false);
            mTvDevice.setText("设备编号：无");
            mTvDeviceTime.setText("上线时间：无");
        } else {
            // Net status 1 counts as online: the icon is selected and the last online time is
            // shown. Any other value shows the last offline time instead.
            mIvStatus.setSelected(bean.getNetStatus() == 1);
            mTvDevice.setText("设备编号：" + bean.getDeviceId());
            String time = bean.getNetStatus() == 1 ?
                    "上线时间：" + bean.getLastOnline() : "下线时间：" + bean.getLastOffline();
            mTvDeviceTime.setText(time);
        }
    }

    @Subscriber(tag = "user_info_update", mode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoBean bean) {
        if (!isAdded()) return;
        // A null user leaves the previous user text in place, unlike a null device, which resets
        // the text to placeholders.
        if (bean == null) return;
        mTvUser.setText("当前用户：" + bean.getMobile());
    }
}
