/*
 * Dagger component for UserActivity, scoped @Singleton so that the UserModule singletons, one user
 * list, one adapter and one RxPermissions, are shared for as long as this component lives.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.contract.view.UserView;
import com.dradetix.android.di.module.UserModule;
import com.dradetix.android.mvp.ui.activity.UserActivity;
import com.dradetix.android.mvp.ui.activity.UserActivityMembersInjector;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/** Injects UserActivity's presenter, then the rest via UserActivityMembersInjector. */
@Singleton
@Component(dependencies = AppComponent.class, modules = UserModule.class)
public abstract class UserComponent {

    /**
     * Runs the component's own injection into the activity; inject calls it first.
     */
    abstract void injectPresenter(UserActivity activity);

    abstract UserActivityMembersInjector membersInjector();

    /**
     * Injects the presenter first and then the remaining members through membersInjector; callers
     * use only this method.
     */
    public void inject(UserActivity activity) {
        injectPresenter(activity);
        membersInjector().injectMembers(activity);
    }

    @Component.Builder
    public interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(UserView view);

        UserComponent build();
    }
}
