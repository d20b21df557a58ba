/*
 * These are Retrofit calls that return an untyped BaseResponse. bind sends device_id as a form
 * field, and unbind sends no parameters at all.
 */
package com.dradetix.android.net.api;

import com.dradetix.android.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Binding the speaker (12 or 15 characters) to the logged-in user. */
public interface DeviceService {

    @FormUrlEncoded
    @POST("api/device/bind")
    Observable<BaseResponse> bindDevice(@Field("device_id") String deviceId);

    @POST("api/device/unbind")
    Observable<BaseResponse> unbindDevice();
}
