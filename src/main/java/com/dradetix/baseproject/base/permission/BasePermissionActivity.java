/*
 * Title-bar activity whose initView only loads the permission fragment, after the content view has
 * been wrapped.
 */
package com.dradetix.baseproject.base.permission;

import com.dradetix.baseproject.base.activity.TitleBarActivity;

/** A title-bar page hosting the permission settings fragment. */
public abstract class BasePermissionActivity extends TitleBarActivity {

    @Override
    protected void initView() {
        loadPermissionFragment();
    }

    protected abstract void loadPermissionFragment();
}
