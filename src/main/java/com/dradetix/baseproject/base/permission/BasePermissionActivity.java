package com.dradetix.baseproject.base.permission;

import com.dradetix.baseproject.base.activity.TitleBarActivity;

/**
 * A title-bar page that hosts the permission settings fragment, loaded after initView.
 */
public abstract class BasePermissionActivity extends TitleBarActivity {

    @Override
    protected void initView() {
        super.initView();
        loadPermissionFragment();
    }

    protected abstract void loadPermissionFragment();
}
