/*
 * Requests the SIM data usage once when the screen's data loads, then fills the total, used and
 * remaining text views from the response.
 */
package com.dradetix.android.mvp.ui.activity.sim;

import android.widget.TextView;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.model.entity.DeviceFlowBean;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** Data flow of the device's SIM card. */
public class DeviceFlowActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_flow;
    }

    @Override
    public String getTitleText() {
        return "流量查询";
    }

    @Override
    protected void initData() {
        ApiServiceFactory.create(ApiService.class).getDeviceFlow()
                .subscribe(new ResponseSubscriber<BaseResponse<DeviceFlowBean>>(this, this) {
                    @Override
                    protected void onSuccess(BaseResponse<DeviceFlowBean> result) {
                        DeviceFlowBean flow = result.getData();
                        // With no data in the response, all three fields keep whatever the layout
                        // shows.
                        if (flow == null) {
                            return;
                        }
                        show(R.id.tv_flow_total, flow.getTotal());
                        show(R.id.tv_flow_used, flow.getUsed());
                        show(R.id.tv_flow_remain, flow.getRemain());
                    }
                });
    }

    /**
     * A missing value is shown as "--" instead of an empty text view.
     */
    private void show(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "--" : value);
    }
}
