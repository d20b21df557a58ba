/*
 * An RxJava observer for backend calls that separates a failed BaseResponse from success. onNext
 * hands results that are not a BaseResponse, and successful responses, to onSuccess. A failed
 * response or a thrown error ends in a toast instead.
 */
package com.dradetix.android.app.subscriber;

import android.text.TextUtils;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.http.api.ApiException;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.baseproject.base.activity.PermissionHost;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands successful results to {@link #onSuccess}; a failed response or call shows its message as a toast. */
public abstract class BooleanSubscriber<T> implements Observer<T> {

    protected final PermissionHost mHost;
    protected Disposable mDisposable;

    public BooleanSubscriber(PermissionHost host) {
        this.mHost = host;
    }

    protected abstract void onSuccess(T result);

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T result) {
        // A failed response never reaches onSuccess; its msg is shown, or "请求失败(code)" when msg is
        // empty, e.g. code 401 shows 请求失败(401).
        if (result instanceof BaseResponse && !((BaseResponse<?>) result).isSuccess()) {
            BaseResponse<?> response = (BaseResponse<?>) result;
            showMessage(response.getMsg(), "请求失败(" + response.getCode() + ")");
        } else {
            onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException without a message shows its code; any other error without a message
        // shows 网络请求失败.
        showMessage(e.getMessage(), e instanceof ApiException ? "请求失败(" + ((ApiException) e).getCode() + ")" : "网络请求失败");
    }

    @Override
    public void onComplete() {
    }

    /**
     * An empty or null message falls back to the given text.
     */
    private static void showMessage(String message, String fallback) {
        AppHelper.showToast(TextUtils.isEmpty(message) ? fallback : message);
    }
}
