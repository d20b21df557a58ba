/*
 * Root activity base with a fixed onCreate order: RxPermissions, content view, ButterKnife,
 * optional EventBus registration, then the initView, initData and checkVersion hooks. It also owns
 * a loading dialog that is built lazily and cannot be cancelled. onDestroy undoes the binding, the
 * registration and the dialog.
 */
package com.dradetix.baseproject.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Root activity: layout, ButterKnife, EventBus, RxPermissions and a loading dialog. */
public abstract class PermissionProvider extends AppCompatActivity implements PermissionHost {

    private RxPermissions mRxPermissions;
    private Unbinder mUnbinder;
    private AlertDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that initView and initData can already request permissions through
        // getRxPermissions.
        initRxPermissions();
        if (getLayoutId() != 0) {
            // Goes through setContentView so that subclass overrides can wrap the layout; a layout
            // id of 0 skips this step.
            setContentView(getLayoutId());
        }
        // Must follow setContentView, because binding looks up views in the content that was just
        // set.
        mUnbinder = ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        checkVersion();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void checkVersion() {
    }

    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    public void initRxPermissions() {
        mRxPermissions = new RxPermissions(this);
    }

    @Override
    public void showLoading() {
        // Showing a dialog on a finishing activity would leak its window, so the call is ignored.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            FrameLayout box = new FrameLayout(this);
            // 24 dp in pixels, for example 72 px at density 3.
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Back presses cannot dismiss it; only hideLoading does.
            mLoadingDialog = new AlertDialog.Builder(this).setView(box).setCancelable(false).create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Dismisses the dialog before the window goes away so the dialog does not leak.
        hideLoading();
        super.onDestroy();
    }
}
