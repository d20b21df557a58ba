/*
 * Lets the user pick one of a set of withdrawal amounts from a three-column grid and request that
 * amount. The shared state is items: setupList fills it and marks one entry selected, the grid
 * draws that flag, taps move it, and getSelectedItem reads it back for the dialog and for
 * submitWithdraw. The withdraw button opens a dialog asking for the payee's real name. The request
 * then goes out with the user's stored mobile number in the place where WithdrawAccountActivity
 * sends a typed account. Each onResume reloads the cash balance shown on screen.
 */
package com.dradetix.android.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.android.app.subscriber.BooleanSubscriber;
import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.core.base.dialog.BaseInputDialog;
import com.dradetix.android.entity.UserProfitInfo;
import com.dradetix.android.entity.WithdrawItemBean;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.ui.dialog.WithdrawInputDialog;
import com.dradetix.android.ui.widget.GridSpacingItemDecoration;
import com.dradetix.android.ui.widget.span.SpanHelper;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 提现
 */
public class WithdrawActivity extends TitleBarActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_cash)
    TextView mTvCash;

    /**
     * The adapter works on this list directly, so changes to it need a notify on the adapter;
     * setupList fills it once.
     */
    List<WithdrawItemBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public String getTitleText() {
        return "提现";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setupList();
    }

    @Override
    public String getRightText() {
        return "提现说明";
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        ArmsUtils.startActivity(WithdrawRuleActivity.class);
    }

    /**
     * Returns the first entry whose selected flag is set, or null if none is.
     */
    private WithdrawItemBean getSelectedItem() {
        for (WithdrawItemBean item : items) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    private void setupList() {
        // 提现金额
        int[] numList = new int[]{20, 1500, 3000};
        for (int i = 0; i < numList.length; i++) {
            WithdrawItemBean item = new WithdrawItemBean(numList[i], null);
            items.add(item);
        }
        // The label and default selection go on the 20 entry before any insert, so the first-time
        // entry added at index 1 does not shift them onto another amount.
        items.get(0).dec = "天天提";
        items.get(0).selected = true;
        // 未提现过的用户额外显示首次提现选项
        if (!AppHelper.hasWithdrawal()) {
            // For a user who has not withdrawn yet, the list becomes 20, 50, 1500, 3000, and the
            // fourth cell wraps to a second grid row.
            WithdrawItemBean item = new WithdrawItemBean(50, "首次提");
            items.add(1, item);
        }
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        // The 10dp gap is converted to pixels for this screen and applied across the three
        // columns.
        mRv.addItemDecoration(new GridSpacingItemDecoration(3, ArmsUtils.dip2px(this, 10f), false));
        CommonAdapter<WithdrawItemBean> adapter = new CommonAdapter<WithdrawItemBean>(this, R.layout.item_withdraw_cash, items) {
            @Override
            protected void convert(ViewHolder holder, WithdrawItemBean item, int position) {
                String result = String.format(Locale.getDefault(), "提现%.2f元", item.num / 100f);
                TextView tvTitle = holder.getView(R.id.tv_num);
                SpannableString styledText = new SpannableString(result);
                // Colors from index 2 up to, but not including, the last character, which is the
                // number between 提现 and 元. For 1500, "提现15.00元" has length 8, and the span 2..7
                // covers 15.00.
                SpanHelper.setTextColor(styledText, 2, result.length() - 1, getResources().getColor(R.color.profit_color));
                tvTitle.setText(styledText);

                // The description view is shown only for entries with a label, and its text is set
                // only when it is visible.
                holder.setVisible(R.id.tv_dec, !TextUtils.isEmpty(item.dec));
                if (holder.getView(R.id.tv_dec).getVisibility() == View.VISIBLE) {
                    holder.setText(R.id.tv_dec, item.dec);
                }
                // The container's selected state drives how the cell looks, so the chosen amount
                // is marked from the bean's flag.
                holder.getView(R.id.ll).setSelected(item.selected);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sets the flag only at the tapped position and clears it everywhere else, then
                // redraws the whole list so the old choice loses its mark.
                for (int i = 0; i < items.size(); i++) {
                    WithdrawItemBean item = items.get(i);
                    item.selected = i == position;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        mRv.setAdapter(adapter);
    }

    @OnClick({R.id.tv_withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                // The dialog receives the currently selected entry; the name it returns is passed
                // to submitWithdraw.
                BaseInputDialog inputDialog = new WithdrawInputDialog(this, getSelectedItem());
                inputDialog.setInputHint("输入支付宝实名姓名");
                inputDialog.setOnInputListener(name -> submitWithdraw(name));
                inputDialog.showDialog();
                break;
        }
    }

    private void submitWithdraw(String realName) {
        // The amount, in hundredths of a yuan, is read from the selected entry when the request is
        // sent.
        int num = getSelectedItem().num;
        // On success a toast is shown and the screen closes; other outcomes are left to
        // ResponseSubscriber.
        ApiServiceFactory.create(AdvertProfitPresenter.class)
                .requestWithdraw(AppHelper.getUserMobile(false), realName, num)
                .subscribe(new ResponseSubscriber<BaseResponse>(this, this) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        AppHelper.showToast("提现申请成功");
                        WithdrawActivity.this.finish();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, including after the rules page, and
        // only a successful response updates the balance text.
        ApiServiceFactory.create(AdvertProfitPresenter.class)
                .getUserProfit()
                .subscribe(new BooleanSubscriber<BaseResponse<UserProfitInfo>>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<UserProfitInfo> response) {
                        mTvCash.setText(response.getData().getCurrentCash());
                    }
                });
    }
}
