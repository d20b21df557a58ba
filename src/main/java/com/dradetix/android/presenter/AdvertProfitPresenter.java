package com.dradetix.android.presenter;

import com.dradetix.android.entity.AdvertConfigBean;
import com.dradetix.android.entity.UserProfitInfo;
import com.dradetix.android.http.api.ApiException;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.baseproject.utils.PreferenceHelper;

import io.reactivex.Observable;

/**
 * Ad configuration, ad rewards, the user's profit and withdrawals. Observables deliver on the main thread.
 */
public class AdvertProfitPresenter {

    public static final String SP_ADVERT_CONFIG = "sp_advert_config";
    public static final String SP_USER_PROFIT_INFO = "sp_user_profit_info";

    private ApiService api() {
        return ApiServiceFactory.create(ApiService.class);
    }

    /** The config last loaded from the backend; all switches off when none was loaded yet. */
    public AdvertConfigBean getAdvertConfig() {
        AdvertConfigBean bean = PreferenceHelper.getInstance().getObject(SP_ADVERT_CONFIG, AdvertConfigBean.class);
        return bean != null ? bean : new AdvertConfigBean();
    }

    /** Loads the config and keeps it; a failed response arrives as an ApiException. */
    public Observable<AdvertConfigBean> loadAdvertConfig() {
        return api().getAdvertConfig().map(response -> {
            if (!response.isSuccess()) {
                throw new ApiException(response.getCode(), response.getMsg());
            }
            AdvertConfigBean bean = response.getData() != null ? response.getData() : new AdvertConfigBean();
            PreferenceHelper.getInstance().put(SP_ADVERT_CONFIG, bean);
            return bean;
        });
    }

    /** Asks the reward of an ad slot; data = coins credited. */
    public Observable<BaseResponse<Integer>> getAdSlotResult(int adSlotId) {
        return api().getAdSlotResult(adSlotId);
    }

    /** Reports a watched reward video by its verify string; data = coins credited. */
    public Observable<BaseResponse<Integer>> reportAdvert(String verify) {
        return api().reportAdvert(verify);
    }

    /** Asks a withdrawal of {@code num} fen to the given Alipay account. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<BaseResponse> requestWithdraw(String account, String name, int num) {
        return (Observable) api().withdraw(account, name, num);
    }

    /** The user's profit; a successful answer is kept as "sp_user_profit_info". */
    public Observable<BaseResponse<UserProfitInfo>> getUserProfit() {
        return api().getUserProfit().doOnNext(response -> {
            if (response.isSuccess() && response.getData() != null) {
                PreferenceHelper.getInstance().put(SP_USER_PROFIT_INFO, response.getData());
            }
        });
    }
}
