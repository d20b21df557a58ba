/*
 * Dagger component for MineFragment: it is built from the app component and a MineView, and it
 * fills the fragment's injected fields from those bindings.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.mvp.ui.fragment.MineFragment;
import com.dradetix.android.contract.view.MineView;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/** Dagger component of MineFragment. */
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {
    void inject(MineFragment target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Despite its name, this builder method binds the given MineView instance.
         */
        @BindsInstance
        Builder fragment(MineView view);

        FragmentComponent build();
    }
}
