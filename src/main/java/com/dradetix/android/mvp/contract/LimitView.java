package com.dradetix.android.mvp.contract;

/** The permissions tab as its presenter sees it. */
public interface LimitView {
}
