/*
 * Gets the speaker's device id over UDP and stores it in preferences under sp_device_id, or binds
 * an id at the backend and stores it after success. fetch asks the device with a 5 s timeout and
 * calls back on the main thread. bind runs its Runnable only when the backend reports success; a
 * failure shows a toast through the subscriber.
 */
package com.dradetix.android.app.device;

import android.content.Context;
import android.text.TextUtils;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.net.api.DeviceService;
import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.utils.PreferenceHelper;

public class DeviceIdFetcher {

    public interface Callback {
        /** null when the device did not answer */
        void onResult(String deviceId);
    }

    private static final DeviceIdFetcher INSTANCE = new DeviceIdFetcher();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static DeviceIdFetcher getInstance(Context context) {
        return INSTANCE;
    }

    public void fetch(Callback callback) {
        DeviceChannel.requestAsync(DeviceChannel.message("getDeviceId"), 5000, reply -> {
            String id = DeviceChannel.field(reply, "deviceId");
            // A missing or empty id leaves the stored id unchanged.
            if (!TextUtils.isEmpty(id)) {
                PreferenceHelper.getInstance().putString("sp_device_id", id);
            }
            // An empty id is reported as null, the same as no answer.
            callback.onResult(TextUtils.isEmpty(id) ? null : id);
        });
    }

    /** Binds id at the backend, keeps it as "sp_device_id", then runs bound. */
    public static void bind(PermissionProvider host, String id, Runnable bound) {
        // The host serves both as context and as loading host, so a loading indicator shows while
        // the bind call runs.
        ApiServiceFactory.create(DeviceService.class).bindDevice(id)
                .subscribe(new ResponseSubscriber<BaseResponse>(host, host) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        PreferenceHelper.getInstance().putString("sp_device_id", id);
                        AppHelper.showToast("绑定成功");
                        bound.run();
                    }
                });
    }
}
