/*
 * Dagger component for HomeActivity: it is built from the app component and a HomeView, and it
 * fills the activity's injected fields from those bindings.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.view.contract.HomeView;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/** Dagger component of HomeActivity. */
@Component(dependencies = AppComponent.class)
public interface HomeComponent {
    void inject(HomeActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Makes the given view available wherever a HomeView is requested.
         */
        @BindsInstance
        Builder view(HomeView view);

        HomeComponent build();
    }
}
