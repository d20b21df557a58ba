package com.dradetix.android.di.component;

import com.dradetix.android.contract.view.MineView;
import com.dradetix.android.mvp.ui.fragment.MineFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Injects MineFragment's presenter; the screen itself is bound as its view.
 */
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {

    void inject(MineFragment target);

    @Component.Builder
    interface Builder {

        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder fragment(MineView view);

        FragmentComponent build();
    }
}
