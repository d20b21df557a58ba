package com.dradetix.android.mvp.presenter;

import com.dradetix.android.app.subscriber.BooleanSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.entity.AdvertConfigBean;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.view.contract.HomeView;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.base.activity.PermissionHost;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * Home screen: loads the advert config, the user and the bound device from the backend, keeps
 * them in the preferences and tells the tabs through EventBus.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    private ApiService mApi;
    private AdvertProfitPresenter mAdvertPresenter;

    @Inject
    public HomePresenter(HomeView view) {
        super(view);
    }

    /** Gets the services the other calls use. */
    public void prepare() {
        if (mApi == null) {
            mApi = ApiServiceFactory.create(ApiService.class);
            mAdvertPresenter = ApiServiceFactory.create(AdvertProfitPresenter.class);
        }
    }

    /** Reloads the advert config (AdvertProfitPresenter keeps it). */
    public void loadConfig() {
        prepare();
        mAdvertPresenter.loadAdvertConfig()
                .doOnSubscribe(mDisposables::add)
                .subscribe(new BooleanSubscriber<AdvertConfigBean>(null) {
                    @Override
                    protected void onSuccess(AdvertConfigBean result) {
                    }
                });
    }

    /** Loads the user from the backend. */
    public void syncData() {
        prepare();
        mApi.getUserInfo()
                .doOnSubscribe(mDisposables::add)
                .subscribe(new BooleanSubscriber<BaseResponse<UserInfoBean>>(host()) {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> result) {
                        UserInfoBean user = result.getData();
                        if (user == null) {
                            return;
                        }
                        PreferenceHelper.getInstance().put("sp_user_info", user);
                        EventBus.getDefault().post(user, "user_info_update");
                        if (mView != null) {
                            mView.onUserInfoLoaded(user);
                        }
                    }
                });
    }

    /** Loads the bound device from the backend. */
    public void loadData() {
        loadDevice(false);
    }

    /** Loads the bound device again; a device that is not online is reported to the user. */
    public void refresh() {
        loadDevice(true);
    }

    private void loadDevice(boolean warnOffline) {
        prepare();
        if (!AppHelper.hasBoundDevice(BaseApplication.getInstance())) {
            return;
        }
        mApi.getDeviceInfo()
                .doOnSubscribe(mDisposables::add)
                .subscribe(new BooleanSubscriber<BaseResponse<DeviceInfoBean>>(host()) {
                    @Override
                    protected void onSuccess(BaseResponse<DeviceInfoBean> result) {
                        DeviceInfoBean device = result.getData();
                        if (device == null) {
                            return;
                        }
                        PreferenceHelper.getInstance().put("sp_device_info", device);
                        EventBus.getDefault().post(device, "device_info_update");
                        if (warnOffline && device.getNetStatus() != 1 && mView != null) {
                            mView.showOfflineDialog();
                        }
                    }
                });
    }

    private PermissionHost host() {
        return mView instanceof PermissionHost ? (PermissionHost) mView : null;
    }
}
