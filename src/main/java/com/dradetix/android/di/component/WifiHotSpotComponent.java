/*
 * Dagger component that fills the @Inject members of a WifiHotSpotActivity; its builder takes the
 * app-wide AppComponent and binds the given WifiHotSpotView, and build() fails unless both are
 * supplied.
 */
package com.dradetix.android.di.component;

import com.dradetix.android.contract.view.WifiHotSpotView;
import com.dradetix.android.mvp.ui.activity.WifiHotSpotActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface WifiHotSpotComponent {

    void inject(WifiHotSpotActivity activity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(WifiHotSpotView view);

        WifiHotSpotComponent build();
    }
}
