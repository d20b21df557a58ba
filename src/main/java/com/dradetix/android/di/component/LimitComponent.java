/*
 * Dagger component for LimitFragment: it is built from the app component and a LimitView, and it
 * fills the fragment's injected fields from those bindings.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.mvp.ui.fragment.LimitFragment;
import com.dradetix.android.mvp.contract.LimitView;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/** Dagger component of LimitFragment. */
@Component(dependencies = AppComponent.class)
public interface LimitComponent {
    void inject(LimitFragment target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Makes the given view available wherever a LimitView is requested.
         */
        @BindsInstance
        Builder view(LimitView view);

        LimitComponent build();
    }
}
