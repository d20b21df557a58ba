/*
 * Loads the bound device's alarms once when the activity starts and shows each one's time and
 * content in a list, with an empty label when there are none. The activity is passed to
 * ResponseSubscriber both as context and as host, so the base activity must implement both roles.
 */
package com.dradetix.android.mvp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.AlarmBean;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** The bound device's alarm reminders. */
public class AlarmListActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_list;
    }

    @Override
    public String getTitleText() {
        return "闹钟提醒";
    }

    @Override
    protected void initData() {
        ApiServiceFactory.create(ApiService.class).getDeviceAlarms()
                .subscribe(new ResponseSubscriber<BaseResponse<List<AlarmBean>>>(this, this) {
                    @Override
                    protected void onSuccess(BaseResponse<List<AlarmBean>> result) {
                        // Null data becomes an empty list, so the adapter still builds and the
                        // empty label logic below runs.
                        List<AlarmBean> alarms = result.getData() != null ? result.getData() : new ArrayList<>();
                        // The list and its adapter are set up only inside the success callback, so
                        // before a reply, or after a failure, the list stays without an adapter.
                        RecyclerView list = findViewById(R.id.rv_alarm);
                        list.setLayoutManager(new LinearLayoutManager(AlarmListActivity.this));
                        list.setAdapter(new CommonAdapter<AlarmBean>(AlarmListActivity.this, R.layout.item_alarm, alarms) {
                            @Override
                            protected void convert(ViewHolder holder, AlarmBean alarm, int position) {
                                holder.setText(R.id.tv_alarm_time, alarm.getTime());
                                holder.setText(R.id.tv_alarm_content, alarm.getContent());
                            }
                        });
                        // The empty label shows only when no alarm came back.
                        findViewById(R.id.tv_empty).setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
