package com.dradetix.android.mvp.contract;

/** The find tab as its presenter sees it. */
public interface FindView {
}
