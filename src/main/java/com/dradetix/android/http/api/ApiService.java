/*
 * Retrofit description of the backend's REST calls, each returning an Observable of a
 * BaseResponse, built by ApiServiceFactory. Form posts send their fields URL-encoded, and GET
 * calls put their parameters in the query. The token header is added by the factory's interceptor,
 * not here.
 */
package com.dradetix.android.http.api;

import com.dradetix.android.entity.*;
import com.dradetix.android.mvp.model.entity.*;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.*;

/** The backend's calls (bind/unbind: DeviceService); Observables are already on io -> main thread. */
public interface ApiService {

    /**
     * The mobile number is sent as a form field; the response data is typed only as Object.
     */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseResponse<Object>> sendSmsCode(@Field("mobile") String mobile);

    /**
     * The mobile number and code are sent as form fields, and the response carries the user.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseResponse<UserInfoBean>> login(@Field("mobile") String mobile, @Field("code") String code);

    @GET("api/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    @GET("api/device/info")
    Observable<BaseResponse<DeviceInfoBean>> getDeviceInfo();

    /**
     * action and content are sent as form fields; the response data is a String.
     */
    @FormUrlEncoded
    @POST("api/device/command")
    Observable<BaseResponse<String>> sendDeviceCommand(@Field("action") String action, @Field("content") String content);

    @GET("api/device/commands")
    Observable<BaseResponse<List<DeviceCommandBean>>> getDeviceCommands();

    @GET("api/device/flow")
    Observable<BaseResponse<DeviceFlowBean>> getDeviceFlow();

    @GET("api/device/alarms")
    Observable<BaseResponse<List<AlarmBean>>> getDeviceAlarms();

    @GET("api/profit/info")
    Observable<BaseResponse<UserProfitInfo>> getUserProfit();

    @GET("api/advert/config")
    Observable<BaseResponse<AdvertConfigBean>> getAdvertConfig();

    /**
     * slotId is sent in the query as slot_id, and the result is an Integer.
     */
    @GET("api/advert/slot")
    Observable<BaseResponse<Integer>> getAdSlotResult(@Query("slot_id") int slotId);

    /**
     * verify is sent as a form field, and the response data is an Integer.
     */
    @FormUrlEncoded
    @POST("api/advert/report")
    Observable<BaseResponse<Integer>> reportAdvert(@Field("verify") String verify);

    /** num in fen. */
    @FormUrlEncoded
    @POST("api/withdraw")
    Observable<BaseResponse<UserProfitInfo>> withdraw(@Field("account") String account, @Field("name") String name, @Field("num") int num);

    /**
     * page and size go in the query and choose one page of the income list.
     */
    @GET("api/income/list")
    Observable<BaseResponse<List<IncomeListBean>>> getIncomeList(@Query("page") int page, @Query("size") int size);

    /**
     * page and size go in the query and choose one page of the user list.
     */
    @GET("api/users")
    Observable<BaseResponse<List<UserInfoBean>>> getUsers(@Query("page") int page, @Query("size") int size);

    @GET("api/version")
    Observable<BaseResponse<AndroidVersionBean>> getVersion();
}
