package com.dradetix.baseproject.base.activity;

/**
 * A screen that can show a loading indicator while a request runs.
 */
public interface PermissionHost {

    void showLoading();

    void hideLoading();
}
