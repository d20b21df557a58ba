/*
 * Holds the view and the RxJava subscriptions. onDestroy nulls the view and disposes every
 * subscription, including any added afterwards.
 */
package com.dradetix.baseproject.base;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> {

    protected V mView;
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(V view) {
        mView = view;
    }

    public void onDestroy() {
        mView = null;
        mDisposables.dispose();
    }
}
