/*
 * Wraps the ad and profit calls of ApiService and keeps some answers in preferences, so screens
 * can read the last known values without a request. Each call creates its ApiService through
 * api(). getAdvertConfig reads only the stored config, and loadAdvertConfig refreshes it. Profit
 * and withdrawal answers both pass through keepProfit, which stores them before subscribers see
 * them.
 */
package com.dradetix.android.presenter;

import com.dradetix.android.entity.AdvertConfigBean;
import com.dradetix.android.entity.UserProfitInfo;
import com.dradetix.android.http.api.ApiException;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.baseproject.utils.PreferenceHelper;

import io.reactivex.Observable;

/** Ad config (kept; all off until loaded), ad rewards, profit (kept) and withdrawals. */
public class AdvertProfitPresenter {

    private static final String SP_ADVERT_CONFIG = "sp_advert_config";

    private ApiService api() {
        return ApiServiceFactory.create(ApiService.class);
    }

    public AdvertConfigBean getAdvertConfig() {
        AdvertConfigBean bean = PreferenceHelper.getInstance().getObject(SP_ADVERT_CONFIG, AdvertConfigBean.class);
        // If nothing has been stored yet, a new default bean is returned, so callers never get
        // null.
        return bean != null ? bean : new AdvertConfigBean();
    }

    public Observable<AdvertConfigBean> loadAdvertConfig() {
        return api().getAdvertConfig().map(response -> {
            // A failed response becomes an ApiException in the stream and leaves the stored config
            // as it was.
            if (!response.isSuccess()) {
                throw new ApiException(response.getCode(), response.getMsg());
            }
            // A successful response without data is stored as a default bean, which replaces any
            // earlier config.
            AdvertConfigBean bean = response.getData() != null ? response.getData() : new AdvertConfigBean();
            PreferenceHelper.getInstance().put(SP_ADVERT_CONFIG, bean);
            return bean;
        });
    }

    public Observable<BaseResponse<Integer>> getAdSlotResult(int adSlotId) {
        return api().getAdSlotResult(adSlotId);
    }

    public Observable<BaseResponse<Integer>> reportAdvert(String verify) {
        return api().reportAdvert(verify);
    }

    /** The profit the backend answers (lower balance, a withdrawal made) is kept as the last known. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<BaseResponse> requestWithdraw(String account, String name, int num) {
        // The withdrawal call is typed with UserProfitInfo so that keepProfit can store it. It is
        // then cast to the raw type this method returns.
        return (Observable) keepProfit(api().withdraw(account, name, num));
    }

    public Observable<BaseResponse<UserProfitInfo>> getUserProfit() {
        return keepProfit(api().getUserProfit());
    }

    private static Observable<BaseResponse<UserProfitInfo>> keepProfit(Observable<BaseResponse<UserProfitInfo>> call) {
        return call.doOnNext(response -> {
            // Only successful responses that carry data overwrite sp_user_profit_info. A failed
            // response keeps the previous value.
            if (response.isSuccess() && response.getData() != null) {
                PreferenceHelper.getInstance().put("sp_user_profit_info", response.getData());
            }
        });
    }
}
