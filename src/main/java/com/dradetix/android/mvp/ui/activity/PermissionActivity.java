/*
 * Permission settings screen built on BasePermissionActivity. initData stores
 * sp_use_guide_for_permission as true, and loadPermissionFragment places a RestrictedLimitFragment
 * in fl_fragment_container. commitAllowingStateLoss lets that add go through even after state has
 * been saved.
 */
package com.dradetix.android.mvp.ui.activity;

import com.dradetix.android.mvp.ui.fragment.RestrictedLimitFragment;
import com.dradetix.baseproject.base.permission.BasePermissionActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

public class PermissionActivity extends BasePermissionActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissionn;
    }

    @Override
    protected void initData() {
        PreferenceHelper.getInstance().putBoolean("sp_use_guide_for_permission", true);
    }

    @Override
    protected void loadPermissionFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, new RestrictedLimitFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public String getTitleText() {
        return "权限设置";
    }
}
