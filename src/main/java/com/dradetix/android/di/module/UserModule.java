/*
 * Provides the objects for the user list screen. The user list and the adapter are singletons
 * within the component, and the adapter is built over that same list, so the list the presenter
 * fills is the one the adapter shows. The layout manager is made new on each request.
 */
package com.dradetix.android.di.module;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dradetix.android.contract.view.UserView;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.suoai.collecting.audiohelper.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/** One list shared by the presenter and the adapter. */
@Module
public abstract class UserModule {

    @Provides
    @Singleton
    static List<UserInfoBean> provideUsers() {
        // Starts empty; this single list is shared by everyone who injects it.
        return new ArrayList<>();
    }

    @Provides
    @Singleton
    static RecyclerView.Adapter provideAdapter(UserView view, List<UserInfoBean> users) {
        // Each row uses item_user and shows the user's mobile number and device id.
        return new CommonAdapter<UserInfoBean>(view.getActivity(), R.layout.item_user, users) {
            @Override
            protected void convert(ViewHolder holder, UserInfoBean user, int position) {
                holder.setText(R.id.tv_mobile, "手机号：" + user.getMobile());
                // A null or empty device id shows 未绑定 instead.
                holder.setText(R.id.tv_device_id, "设备号："
                        + (TextUtils.isEmpty(user.getDeviceId()) ? "未绑定" : user.getDeviceId()));
            }
        };
    }

    /**
     * Not scoped, so every injection gets a new LinearLayoutManager.
     */
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(UserView view) {
        return new LinearLayoutManager(view.getActivity());
    }

    @Provides
    @Singleton
    static RxPermissions provideRxPermissions(UserView view) {
        // The view's activity is cast to FragmentActivity, so it must be one.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
