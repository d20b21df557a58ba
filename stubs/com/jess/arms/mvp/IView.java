// Small working replacement of the unserved library MVPArms.
package com.jess.arms.mvp;

import android.support.annotation.NonNull;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    void killMyself();
}
