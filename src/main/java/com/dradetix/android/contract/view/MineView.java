package com.dradetix.android.contract.view;

/** The mine tab as its presenter sees it. */
public interface MineView {
}
