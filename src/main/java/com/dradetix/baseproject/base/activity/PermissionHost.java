/*
 * Lets callers show and hide a blocking progress indicator on an activity.
 */
package com.dradetix.baseproject.base.activity;

public interface PermissionHost {

    void showLoading();

    void hideLoading();
}
