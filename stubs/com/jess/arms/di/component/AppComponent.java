// Small working replacement of the unserved library MVPArms.
package com.jess.arms.di.component;

import android.app.Application;

public interface AppComponent {
    Application application();
}
