/*
 * Dagger component for LoginActivity: it is built from the app component and a LoginView, and it
 * fills the activity's injected fields from those bindings.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.mvp.ui.activity.LoginActivity;
import com.dradetix.android.view.contract.LoginView;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/** Dagger component of LoginActivity. */
@Component(dependencies = AppComponent.class)
public interface LoginComponent {
    void inject(LoginActivity target);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Makes the given view available wherever a LoginView is requested.
         */
        @BindsInstance
        Builder view(LoginView view);

        LoginComponent build();
    }
}
