/*
 * Dagger component for IncomeDetailActivity: it is built from the app component and an
 * IncomeDetailView, and it fills the activity's injected fields from them.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.mvp.ui.activity.IncomeDetailActivity;
import com.dradetix.android.view.contract.IncomeDetailView;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface IncomeDetailComponent {

    void inject(IncomeDetailActivity activity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Makes the given view available wherever an IncomeDetailView is requested.
         */
        @BindsInstance
        Builder view(IncomeDetailView view);

        IncomeDetailComponent build();
    }
}
