package com.dradetix.android.app.subscriber;

import android.content.Context;

import com.dradetix.baseproject.base.activity.PermissionHost;

import io.reactivex.disposables.Disposable;

/**
 * A {@link BooleanSubscriber} that shows the host's loading while the call runs.
 */
public abstract class ResponseSubscriber<T> extends BooleanSubscriber<T> {

    protected final Context mContext;
    private boolean mLoading;

    public ResponseSubscriber(Context context, PermissionHost host) {
        super(host);
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mHost != null) {
            mLoading = true;
            mHost.showLoading();
        }
    }

    @Override
    public void onNext(T result) {
        // The answer is in: the loading goes before the result is handled (a handler may start another call).
        hideLoading();
        super.onNext(result);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        hideLoading();
        super.onComplete();
    }

    /** Hides the loading this subscriber showed, once (a failed response, an error or the end). */
    private void hideLoading() {
        if (mHost != null && mLoading) {
            mLoading = false;
            mHost.hideLoading();
        }
    }
}
