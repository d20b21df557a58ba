/*
 * Guides hotspot-based network setup for a device as a checklist of steps. setHotspotOpened,
 * setDeviceNumber and setBindState tick the matching check boxes. onViewClicked reads those boxes
 * to decide whether a step may run. Scanning needs both hotspot boxes ticked, binding needs a
 * device number, and the Wi-Fi write needs a successful bind. deviceNumber is the only state kept
 * outside the views, and it is what bindDevice receives.
 */
package com.dradetix.android.mvp.ui.activity;

import com.jess.arms.di.component.AppComponent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.android.di.component.DaggerWifiHotSpotComponent;
import com.dradetix.android.contract.view.WifiHotSpotView;
import com.dradetix.android.mvp.presenter.WifiHotSpotPresenter;
import com.dradetix.baseproject.base.BaseTitleMvpActivity;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

public class WifiHotSpotActivity extends BaseTitleMvpActivity<WifiHotSpotPresenter> implements WifiHotSpotView {

    @BindView(R.id.bt_setting)
    Button mBtSetting;
    @BindView(R.id.cb_open)
    CheckBox mCbOpen;
    @BindView(R.id.cb_name)
    CheckBox mCbName;
    @BindView(R.id.bt_scan)
    Button mBtScan;
    @BindView(R.id.cb_device)
    CheckBox mCbDevice;
    @BindView(R.id.bt_bind)
    Button mBtBind;
    @BindView(R.id.cb_bind)
    CheckBox mCbBind;
    @BindView(R.id.bt_wifi_write)
    Button mBtWifiWrite;
    @BindView(R.id.tv_step1)
    TextView mTvStep1;

    /**
     * Holds the last value passed to setDeviceNumber. It may be null or empty, and in that case
     * mCbDevice is unticked and binding is refused.
     */
    private String deviceNumber;

    @Override
    protected int getTitleRes() {
        return R.string.wifi_hot_spot_connect;
    }

    @Override
    protected int getHelpTitleRes() {
        return R.string.配网说明;
    }

    @Override
    protected View.OnClickListener getBackListener() {
        // The toolbar back button goes through onBackPressed, so it behaves like the system back
        // key.
        return v -> onBackPressed();
    }

    @Override
    protected View.OnClickListener getQaListener() {
        // The help button in the title opens a separate Q&A screen, not the dialog used by tv_qa
        // and bt_qa.
        return v -> ArmsUtils.startActivity(PlayQaActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_hot_spot;
    }

    @Override
    protected void initSteps() {
        mTvStep1.setText(Html.fromHtml("第一步：开启热点，并将热点名称设置为<font color=\"#C42618\">xhkap</font>，密码设置为<font color=\"#C42618\">12345678</font>"));
        // The hotspot state is checked once, when the steps are set up.
        mPresenter.checkHotspotState();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerWifiHotSpotComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected boolean useEventBus() {
        // Returning true tells the base class that this screen takes part in the event bus.
        return true;
    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.bt_bind, R.id.bt_close_ap, R.id.bt_scan, R.id.bt_setting, R.id.bt_wifi_write,
            R.id.tv_qa, R.id.bt_qa})
    public void onViewClicked(View view) {
        // Every bound click arrives here. A guarded step shows a hint and returns early instead of
        // calling the presenter.
        switch (view.getId()) {
            case R.id.bt_bind:
                // Only setDeviceNumber with a non-empty number ticks mCbDevice, so this guard
                // keeps bindDevice from receiving null or an empty string.
                if (!mCbDevice.isChecked()) {
                    ArmsUtils.snackbarText("请先扫描设备！");
                    return;
                }
                mPresenter.bindDevice(deviceNumber);
                break;
            case R.id.bt_close_ap:
                // Closing the hotspot has no precondition.
                mPresenter.closeHotspot();
                break;
            // tv_qa falls through to bt_qa, so both show the same help dialog.
            case R.id.tv_qa:
            case R.id.bt_qa:
                new AlertDialog.Builder(this)
                        .setTitle("问题解答")
                        .setMessage(Html.fromHtml("<br>&nbsp;<br>1、&nbsp; 热点配网还不能成功，" +
                                "请您再开手机热点、机器重新开关机暂时可以用手机4G热点来使用收款播报<br>" +
                                "2、&nbsp; 确认您使用的路由器是不是老型号产品，并已经使用超过3年以上了，" +
                                "为了您稳定的上网环境强烈建议您换一个新的路由器，如换新的路由器不会" +
                                "设置请报网络故障、请专业安装网络技术人员上门服务。<br>" +
                                "3、&nbsp; 您是一台新的路由器，刚好也是一个用路由器的达人，请您按RESET键" +
                                "恢复出厂设置重配置一下路由器，您不会配置路由器或不记得帐号密码了，" +
                                "请报网络故障、请专业安装网络技术人员上门服务。<br>" +
                                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; " + "谢谢您使用我们公司产品，给您填麻烦，希望成功配置好后给您带来方便<br>" +
                                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;一个开发者的解答!!!"))
                        .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
                break;
            case R.id.bt_scan:
                // Both hotspot boxes must be ticked. For example, open ticked but name unticked
                // still shows the dialog and skips scanDevice.
                if (!mCbOpen.isChecked() || !mCbName.isChecked()) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("请先打开热点，并且已经确认热点名称与密码正确！\n" +
                                    "请选中上方勾选框！")
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                    return;
                }
                mPresenter.scanDevice();
                break;
            case R.id.bt_setting:
                mPresenter.openHotspotSetting();
                break;
            case R.id.bt_wifi_write:
                // mCbBind reflects the last setBindState call, so the Wi-Fi write is allowed only
                // after a bind was reported as true.
                if (!mCbBind.isChecked()) {
                    ArmsUtils.snackbarText("请先绑定设备！");
                    return;
                }
                mPresenter.writeWifiConfig();
                break;
            default:
                break;
        }
    }

    @Override
    public void setHotspotOpened(boolean opened) {
        mCbOpen.setChecked(opened);
    }

    @Override
    public void setDeviceNumber(String number) {
        this.deviceNumber = number;
        // The checked state comes from the number: null and "" both untick the box. The label
        // below reads isChecked, so it has to be set after setChecked. For example, "A1" ticks the
        // box and appends A1 to the label text.
        this.mCbDevice.setChecked(!TextUtils.isEmpty(number));
        this.mCbDevice.setText(this.mCbDevice.isChecked() ?
                "获取到设备号：" + number
                : "未获取到设备号");
    }

    @Override
    public void setBindState(boolean bind) {
        // The box is both the status display and the guard for the Wi-Fi write step.
        this.mCbBind.setChecked(bind);
        this.mCbBind.setText(bind ?
                "已绑定"
                : "未绑定");
    }

    @Override
    public void onBackPressed() {
        // Opens HomeActivity without calling super, so this activity is not finished here.
        ArmsUtils.startActivity(HomeActivity.class);
    }
}
