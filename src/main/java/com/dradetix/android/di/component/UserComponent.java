package com.dradetix.android.di.component;

import com.dradetix.android.contract.view.UserView;
import com.dradetix.android.di.module.UserModule;
import com.dradetix.android.mvp.ui.activity.UserActivity;
import com.dradetix.android.mvp.ui.activity.UserActivityMembersInjector;
import com.jess.arms.di.component.AppComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Injects UserActivity: the presenter (BaseActivity's field) through Dagger's own members
 * injection, then rxPermissions, layoutManager and adapter through UserActivityMembersInjector.
 */
@UserComponent.UserScope
@Component(dependencies = AppComponent.class, modules = UserModule.class)
public abstract class UserComponent {

    /** One instance per component: the list and adapter the presenter and the screen share. */
    @Scope
    @Retention(RetentionPolicy.RUNTIME)
    public @interface UserScope {
    }

    abstract void injectPresenter(UserActivity activity);

    abstract UserActivityMembersInjector membersInjector();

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
