package com.dradetix.android.net.api;

import com.dradetix.android.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Binding the speaker to the logged-in user. Device numbers have 12 (Wi-Fi) or 15 (scan) characters.
 */
public interface DeviceService {

    @FormUrlEncoded
    @POST("api/device/bind")
    Observable<BaseResponse> bindDevice(@Field("device_id") String deviceId);

    @POST("api/device/unbind")
    Observable<BaseResponse> unbindDevice();
}
