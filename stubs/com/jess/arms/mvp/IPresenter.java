// Small working replacement of the unserved library MVPArms.
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
