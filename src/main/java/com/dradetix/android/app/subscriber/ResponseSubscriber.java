/*
 * Adds a loading indicator to BooleanSubscriber: it is shown at subscribe when a host exists and
 * hidden once, on the first of onNext, onError or onComplete.
 */
package com.dradetix.android.app.subscriber;

import android.content.Context;

import com.dradetix.baseproject.base.activity.PermissionHost;

import io.reactivex.disposables.Disposable;

/** A {@link BooleanSubscriber} that shows the host's loading while the call runs. */
public abstract class ResponseSubscriber<T> extends BooleanSubscriber<T> {

    /**
     * True between showLoading and the first hide, so hideLoading reaches the host at most once
     * and never when the host is null.
     */
    private boolean mLoading;

    /**
     * The context is not used; a null host turns loading off.
     */
    public ResponseSubscriber(Context context, PermissionHost host) {
        super(host);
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
        // hidden first: the handler may start another call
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
    }

    private void hideLoading() {
        if (mLoading) {
            mLoading = false;
            mHost.hideLoading();
        }
    }
}
