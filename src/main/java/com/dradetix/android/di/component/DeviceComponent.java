/*
 * Dagger component for DeviceFragment: it is built from the app component and a DeviceView
 * instance, and it fills the fragment's injected fields from those bindings.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.mvp.ui.fragment.DeviceFragment;
import com.dradetix.android.mvp.contract.DeviceView;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/** Dagger component of DeviceFragment. */
@Component(dependencies = AppComponent.class)
public interface DeviceComponent {
    void inject(DeviceFragment target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Makes the given view available wherever a DeviceView is requested.
         */
        @BindsInstance
        Builder view(DeviceView view);

        DeviceComponent build();
    }
}
