/*
 * Feeds the home screen from three requests: the advert config, the user and, when one is bound,
 * the device. User and device share load, which caches each payload in preferences under a fixed
 * key, posts it on the event bus under a tag, and then hands it to the view. loadData and refresh
 * differ only in whether an offline device opens the dialog. All disposables go into mDisposables
 * from the base presenter.
 */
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
import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.activity.PermissionHost;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

import io.reactivex.Observable;

/** Home: loads the advert config, user and device; stores and posts them. */
public class HomePresenter extends BasePresenter<HomeView> {

    private final ApiService mApi = ApiServiceFactory.create(ApiService.class);
    private final AdvertProfitPresenter mAdvertPresenter = ApiServiceFactory.create(AdvertProfitPresenter.class);

    @Inject
    public HomePresenter(HomeView view) {
        super(view);
    }

    /** Nothing to prepare: the services come with the presenter. */
    public void prepare() {
    }

    public void loadConfig() {
        mAdvertPresenter.loadAdvertConfig()
                .doOnSubscribe(mDisposables::add)
                .subscribe(new BooleanSubscriber<AdvertConfigBean>(null) {
                    @Override
                    protected void onSuccess(AdvertConfigBean result) {
                    }
                });
    }

    public void syncData() {
        // The offline flag has no effect for user data.
        load(mApi.getUserInfo(), "sp_user_info", "user_info_update", false);
    }

    public void loadData() {
        loadDevice(false);
    }

    /** loadData, and an offline device is reported. */
    public void refresh() {
        loadDevice(true);
    }

    private void loadDevice(boolean warnOffline) {
        // With no bound device nothing is requested, so neither the cache nor listeners change.
        if (AppHelper.hasBoundDevice(BaseApplication.getInstance())) {
            load(mApi.getDeviceInfo(), "sp_device_info", "device_info_update", warnOffline);
        }
    }

    /**
     * Order per reply: skip if data is null, cache under key, post under tag, then reach the view
     * only if it still exists, so listeners update even after the screen is gone.
     */
    private <T> void load(Observable<BaseResponse<T>> call, String key, String tag, boolean warnOffline) {
        // mView is cast to PermissionHost, so every HomeView used here must also implement it.
        call.doOnSubscribe(mDisposables::add).subscribe(new BooleanSubscriber<BaseResponse<T>>((PermissionHost) mView) {
            @Override
            protected void onSuccess(BaseResponse<T> result) {
                T data = result.getData();
                if (data == null) {
                    return;
                }
                PreferenceHelper.getInstance().put(key, data);
                EventBus.getDefault().post(data, tag);
                if (mView == null) {
                    return;
                }
                if (data instanceof UserInfoBean) {
                    mView.onUserInfoLoaded((UserInfoBean) data);
                } else if (warnOffline && ((DeviceInfoBean) data).getNetStatus() != 1) {
                    mView.showOfflineDialog();
                }
            }
        });
    }
}
