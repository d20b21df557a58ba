/*
 * Main screen after login: a bottom navigation bar switches between page fragments held in one
 * container, with three or four tabs depending on an advert setting and the restricted flag.
 * initView builds the fragments list and the bar items in the same order, so a tab index is also
 * an index into fragments. onTabSelected and onTabUnselected then add, show and hide those
 * fragments by that index. Startup work goes through the presenter in initData, and each onResume
 * refreshes data and may send the user to device-type setup or the guide screen, based on stored
 * preferences. The loading and offline dialogs are created on first need and kept in fields.
 */
package com.dradetix.android.mvp.ui.activity;

import com.jess.arms.utils.ArmsUtils;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.di.component.DaggerHomeComponent;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.view.contract.HomeView;
import com.dradetix.android.view.widget.dialog.LoadingDialog;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.mvp.presenter.HomePresenter;
import com.dradetix.android.mvp.ui.fragment.DeviceFragment;
import com.dradetix.android.mvp.ui.fragment.LimitFragment;
import com.dradetix.android.mvp.ui.fragment.MineFragment;
import com.dradetix.android.ui.UserProfitFragment;
import com.dradetix.android.ui.activity.GuideActivity;
import com.dradetix.baseproject.base.BaseMvpActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.jess.arms.di.component.AppComponent;
import com.suoai.collecting.audiohelper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeView so the presenter can call back into it, and listens to its own navigation
 * bar so tab taps arrive as indexes into fragments.
 */
public class HomeActivity extends BaseMvpActivity<HomePresenter> implements HomeView, BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.navigation)
    BottomNavigationBar mNavigationBar;

    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    @BindView(R.id.iv_profile)
    ImageView mIvProfile;

    private String[] tabTitles = null;
    /**
     * Tab pages in bar order. Index 0 is always DeviceFragment and the last entry is always
     * MineFragment, and onResume and selectMineTab rely on both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created the first time initData needs it, reused after that, and dismissed in onDestroy if
     * it exists.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean useFragment() {
        return true;
    }

    @Override
    protected void initData() {
        mPresenter.prepare();
        mPresenter.loadConfig();
        mPresenter.syncData();
        mPresenter.loadData();

        // When AppHelper reports the app is not ready, the loading dialog is shown. The same
        // instance is reused if initData runs again.
        if (!AppHelper.isReady(this)) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, false);
            }
            loadingDialog.showDialog();
        }

        //设置别名（用极光推送）
        UserInfoBean bean = AppHelper.getUserInfo();
        // The push alias is the user id. It is set only when there is a user with a non-empty id,
        // and 1 is the sequence number passed to JPush.
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            JPushInterface.setAlias(this, 1, bean.getId());//设置别名接口
        }

    }

    @Override
    protected void initView() {
        // The advert config decides whether the profit tab exists at all.
        AdvertProfitPresenter advertPresenter = ApiServiceFactory.create(AdvertProfitPresenter.class);
        int selectPosition = 0;
        // Four tabs when the config's isProfile is true and AppHelper.isRestricted is false.
        // Otherwise there are three, without the profit page.
        if (advertPresenter.getAdvertConfig().isProfile() && !AppHelper.isRestricted()) {
            tabTitles = new String[]{"设备", "权限", "来赚钱", "我"};

            UserInfoBean userInfo = AppHelper.getUserInfo();
            // A user with a bound device starts on the profit tab (index 2). A missing user or an
            // empty device id starts on the device tab (index 0).
            if (userInfo == null || TextUtils.isEmpty(userInfo.getDeviceId())) {
                selectPosition = 0;
            } else {
                selectPosition = 2;
            }

            // Added in the same order as the bar items below. Keep the two in step when changing
            // tabs, or a tap will show the wrong page.
            fragments.add(DeviceFragment.newInstance());
            fragments.add(LimitFragment.newInstance());
            fragments.add(new UserProfitFragment());
            fragments.add(MineFragment.newInstance());

            // Both branches style the bar the same way; only the list of items differs.
            BottomNavigationBar bar = mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
                    .setBarBackgroundColor(R.color.white)
                    .setInActiveColor(R.color.tip_text_color)
                    .setActiveColor(R.color.colorPrimary);
            BottomNavigationItem deviceItem = new BottomNavigationItem(R.mipmap.ic_device, tabTitles[0]);
            deviceItem.setInactiveIconResource(R.mipmap.ic_device_nor);
            BottomNavigationItem limitItem = new BottomNavigationItem(R.mipmap.ic_limit, tabTitles[1]);
            limitItem.setInactiveIconResource(R.mipmap.ic_limit_nor);
            BottomNavigationItem profitItem = new BottomNavigationItem(R.mipmap.ic_profit, tabTitles[2]);
            profitItem.setInactiveIconResource(R.mipmap.ic_profit_nor);
            BottomNavigationItem mineItem = new BottomNavigationItem(R.mipmap.ic_mine, tabTitles[3]);
            mineItem.setInactiveIconResource(R.mipmap.ic_mine_nor);
            bar.addItem(deviceItem)
                    .addItem(limitItem)
                    .addItem(profitItem)
                    .addItem(mineItem)
                    .setTabSelectedListener(this)
                    .setFirstSelectedPosition(selectPosition)
                    .initialise();

        } else {
            // In this layout selectPosition stays 0, so the device tab always opens first.
            tabTitles = new String[]{"设备", "权限", "我"};

            fragments.add(DeviceFragment.newInstance());
            fragments.add(LimitFragment.newInstance());
            fragments.add(MineFragment.newInstance());

            BottomNavigationBar bar = mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
                    .setBarBackgroundColor(R.color.white)
                    .setInActiveColor(R.color.tip_text_color)
                    .setActiveColor(R.color.colorPrimary);
            BottomNavigationItem deviceItem = new BottomNavigationItem(R.mipmap.ic_device, tabTitles[0]);
            deviceItem.setInactiveIconResource(R.mipmap.ic_device_nor);
            BottomNavigationItem limitItem = new BottomNavigationItem(R.mipmap.ic_limit, tabTitles[1]);
            limitItem.setInactiveIconResource(R.mipmap.ic_limit_nor);
            BottomNavigationItem mineItem = new BottomNavigationItem(R.mipmap.ic_mine, tabTitles[2]);
            mineItem.setInactiveIconResource(R.mipmap.ic_mine_nor);
            bar.addItem(deviceItem)
                    .addItem(limitItem)
                    .addItem(mineItem)
                    .setTabSelectedListener(this)
                    .setFirstSelectedPosition(selectPosition)
                    .initialise();

        }

        // Attaches the start page directly. onTabSelected adds a fragment on first use and only shows it after
        // that.
        onTabSelected(selectPosition);
    }

    /**
     * Switches to the last tab from code. Example with four tabs and the device tab selected:
     * position is 0 and minePosition is 3, so page 3 is shown and page 0 is hidden.
     */
    public void selectMineTab() {
        int position = mNavigationBar.getCurrentSelectedPosition();
        // The mine page is the last tab in both layouts.
        int minePosition = fragments.size() - 1;
        if (position == minePosition) {
            // Already on the mine tab: the empty onTabReselected runs, so nothing changes.
            onTabReselected(minePosition);
            return;
        }
        // 切换标签时不触发监听，再手动显示/隐藏对应页面
        mNavigationBar.selectTab(minePosition, false);
        // onTabSelected never hides anything, so the target page is shown first and the previous page is then
        // hidden with onTabUnselected.
        onTabSelected(minePosition);
        onTabUnselected(position);
    }

    /**
     * Can be called from any thread, because the work is posted to the UI thread. The dialog is
     * built once, and a call while it is already showing adds nothing.
     */
    public void showOfflineDialog() {
        runOnUiThread(() -> {
            if (confirmDialog == null) {
                confirmDialog = new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("提示")
                        .setMessage("您设备没有在线！")
                        .setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).create();
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        });
    }

    /**
     * Built by showOfflineDialog on first use and reused afterwards.
     */
    private AlertDialog confirmDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects this
        // activity.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Reselecting the current tab does nothing. selectMineTab also ends up here when the mine tab
     * is already active.
     */
    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Hides without removing, so the fragment keeps its state and onTabSelected can show it again.
     * commitAllowingStateLoss lets this run after state is saved, but the change may be lost on
     * restore.
     */
    @Override
    public void onTabUnselected(int position) {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(fragments.get(position))
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on first use and shows it afterwards. It does not hide the current page,
     * so callers pair it with onTabUnselected.
     */
    @Override
    public void onTabSelected(int position) {
        // isAdded tells first use apart from later ones. Adding the same fragment twice makes the
        // fragment manager throw, so this check must stay.
        if (fragments.get(position).isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragments.get(position))
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_fragment_container, fragments.get(position))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A loading dialog still up when the screen goes is closed with it.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent is delivered to this existing instance, data is synced again without
        // rebuilding the tabs.
        mPresenter.syncData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, before any redirect below.
        mPresenter.refresh();

        //默认设备的绑定方式
        int mode = PreferenceHelper.getInstance().getInt("sp_device_type", -1);
        UserInfoBean bean = AppHelper.getUserInfo();
        // sp_device_type is -1 when unset. LoginActivity stores 0 for a 12-character device id and
        // 1 for a 15-character one. A user with no device and no stored mode is sent to
        // DeviceTypeActivity, and the rest of the method, including the guide check, is skipped. A
        // null user falls through.
        if (-1 == mode && bean != null && TextUtils.isEmpty(bean.getDeviceId())) {
            ArmsUtils.startActivity(DeviceTypeActivity.class);
            return;
        }

        if (-1 != mode) {
            // Index 0 is the device page in both layouts, so this cast holds.
            DeviceFragment deviceFragment = (DeviceFragment) fragments.get(0);
            deviceFragment.setBindMode(mode);
        }

        //新手指引
        if (!PreferenceHelper.getInstance().getBoolean("sp_use_guide_finish")) {
            ArmsUtils.startActivity(GuideActivity.class);
        }

        // Because this runs on every resume while mode 1 is stored, those two settings are reset
        // each time.
        if (1 == mode) {
            PreferenceHelper.getInstance().putInt("sp_audio_tts_type", 0);
            PreferenceHelper.getInstance().putString("sp_personal_sign", "");
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {
        // A null bean is ignored. Otherwise the code and device id are saved under sp_user_token
        // and sp_device_id, and a non-empty device id triggers another refresh.
        if (bean == null) {
            return;
        }
        PreferenceHelper.getInstance(this).putString("sp_user_token", bean.getCode());
        PreferenceHelper.getInstance(this).putString("sp_device_id", bean.getDeviceId());

        if (!TextUtils.isEmpty(bean.getDeviceId())) {
            mPresenter.refresh();
        }
    }
}
