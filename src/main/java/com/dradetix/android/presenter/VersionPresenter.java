/*
 * Turns the backend response into a stream of one non-null AndroidVersionBean.
 */
package com.dradetix.android.presenter;

import com.dradetix.android.entity.AndroidVersionBean;
import com.dradetix.android.http.api.ApiException;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;

import io.reactivex.Observable;

/** The newest app version the backend offers; a failed response arrives as an ApiException. */
public class VersionPresenter {

    public Observable<AndroidVersionBean> checkVersion() {
        return ApiServiceFactory.create(ApiService.class).getVersion().map(response -> {
            // A successful response without data is also turned into an error, so onNext never
            // receives null.
            if (!response.isSuccess() || response.getData() == null) {
                throw new ApiException(response.getCode(), response.getMsg());
            }
            return response.getData();
        });
    }
}
