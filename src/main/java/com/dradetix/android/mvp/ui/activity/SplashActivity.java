/*
 * Runs the app's launch sequence. checkVersion, an override of the PermissionProvider base, asks
 * the server for the latest version. checkPrivacyAgreement then runs either directly or from the
 * update prompt's callback. A stored agreement flag either skips PrivacyDialog or shows it, and
 * only consent leads to initSdks. initSdks starts the location, analytics, push and advert SDKs,
 * then loads the advert config that picks the next screen. Rejecting the dialog finishes the
 * activity, so no SDK is started without consent.
 */
package com.dradetix.android.mvp.ui.activity;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.dradetix.advertlib.AdvertSdk;
import com.dradetix.android.app.subscriber.BooleanSubscriber;
import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.update.UpdateChecker;
import com.dradetix.android.entity.AdvertConfigBean;
import com.dradetix.android.entity.AndroidVersionBean;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.presenter.VersionPresenter;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.ui.dialog.PrivacyDialog;
import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends PermissionProvider {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean useEventBus() {
        // Returning true tells the base class that this screen takes part in the event bus.
        return true;
    }

    @Override
    protected void checkVersion() {
        // Both outcomes of the version request lead on to the privacy check, so a failed request
        // does not stop launch.
        ApiServiceFactory.create(VersionPresenter.class)
                .checkVersion()
                .subscribe(new BooleanSubscriber<AndroidVersionBean>(this) {

                    @Override
                    public void onError(Throwable e) {
                        // The subscriber's default error handling still runs, and launch then
                        // continues as if no update existed.
                        super.onError(e);
                        checkPrivacyAgreement();
                    }

                    @Override
                    protected void onSuccess(AndroidVersionBean result) {
                        // When checkUpdate reports a new version, continuing is left to the
                        // callback passed here. The direct call below runs only when no update was
                        // found, so the privacy check is reached once either way.
                        boolean hasNewVersion = UpdateChecker.checkUpdate(result, false, () -> checkPrivacyAgreement());
                        if (!hasNewVersion) {
                            checkPrivacyAgreement();
                        }
                    }
                });
    }

    private void checkPrivacyAgreement() {
        // The flag defaults to false, so a first install or cleared preferences always shows the
        // dialog.
        boolean agreed = PreferenceHelper.getInstance(this).getBoolean("sp_agreed_agreement", false);
        if (agreed) {
            initSdks();
        } else {
            PrivacyDialog dialog = new PrivacyDialog(this, new PrivacyDialog.Callback() {
                @Override
                public void onResult(PrivacyDialog dialog, boolean accept) {
                    // The dialog is dismissed before either branch, so neither outcome leaves it
                    // on screen.
                    dialog.dismiss();
                    if (accept) {
                        // Writes the same key that is read above, so later launches skip the
                        // dialog.
                        PreferenceHelper.getInstance()
                                .putBoolean("sp_agreed_agreement", true);
                        initSdks();
                    } else {
                        // Declining closes the splash screen without starting any SDK.
                        finish();
                    }
                }

                @Override
                public void onPrivacyClick() {
                    // Opens the document on top while the dialog stays up, so the user can return
                    // and still decide.
                    ArmsUtils.startActivity(PrivacyActivity.class);
                }

                @Override
                public void onAgreementClick() {
                    ArmsUtils.startActivity(AgreementActivity.class);
                }
            });
            dialog.show();
        }
    }

    private void initSdks() {
        // AMap requires the privacy show and agree calls before the location client is used. Both
        // pass true because consent has already been given on every path into this method.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        //初始化友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "default", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Manual mode means screens report their own page events rather than being tracked
        // automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        //初始化极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //初始化极光bug收集
        JPushInterface.initCrashHandler(this);

        //广告sdk
        AdvertSdk.init(getApplication());

        // The advert config decides where launch goes next, and only onSuccess is handled here.
        ApiServiceFactory.create(AdvertProfitPresenter.class).loadAdvertConfig()
                .subscribe(new ResponseSubscriber<AdvertConfigBean>(this, this) {
                    @Override
                    protected void onSuccess(AdvertConfigBean result) {
                        // Both conditions must hold for the ad screen. For example, isSplash true
                        // with isAdvertDisabled true still takes the routeAfterLaunch branch,
                        // which is passed this activity.
                        if (result.isSplash() && !AdvertSdk.isAdvertDisabled()) {
                            ArmsUtils.startActivity(AppHelper.getSplashAdActivity());
                            finish();
                        } else {
                            //启动
                            AppHelper.routeAfterLaunch(SplashActivity.this);
                        }
                    }
                });
    }
}
