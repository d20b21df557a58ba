package com.dradetix.android.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradetix.android.app.subscriber.BooleanSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.entity.AdvertConfigBean;
import com.dradetix.android.entity.UserProfitInfo;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.ui.activity.UserProfitRuleActivity;
import com.dradetix.android.ui.activity.WithdrawActivity;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

/**
 * The 来赚钱 tab: the user's coins and cash, a reward video to earn more, and the way to withdraw.
 * The profit is reloaded whenever the tab comes to the front.
 */
public class UserProfitFragment extends BaseFragment<BasePresenter> {

    private TextView mTvCoin;
    private TextView mTvCurrentCash;
    private TextView mTvTotalCash;

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        // No presenter: the profit comes straight from AdvertProfitPresenter.
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_profit;
    }

    @Override
    protected int getTitleRes() {
        return R.string.来赚钱;
    }

    @Override
    protected void initView(View view) {
        mTitleBar.setLeftTextSize(18);
        mTitleBar.applyStyle();
        mTvCoin = view.findViewById(R.id.tv_coin);
        mTvCurrentCash = view.findViewById(R.id.tv_current_cash);
        mTvTotalCash = view.findViewById(R.id.tv_total_cash);
        view.findViewById(R.id.tv_watch_video).setOnClickListener(v -> watchVideo());
        view.findViewById(R.id.tv_withdraw).setOnClickListener(v -> ArmsUtils.startActivity(WithdrawActivity.class));
        view.findViewById(R.id.tv_profit_rule).setOnClickListener(v -> ArmsUtils.startActivity(UserProfitRuleActivity.class));
    }

    @Override
    protected void initData() {
        showProfit(AppHelper.getUserProfitInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProfit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadProfit();
        }
    }

    private void watchVideo() {
        // The tag rotation only stops on an enabled platform, so it needs one to be on.
        AdvertConfigBean config = ApiServiceFactory.create(AdvertProfitPresenter.class).getAdvertConfig();
        if (!config.isCsj() && !config.isYlh()) {
            AppHelper.showToast("暂无可观看的视频，请稍后再试");
            return;
        }
        ArmsUtils.startActivity(AppHelper.getRewardVideoActivity(AppHelper.getRewardVideoTag()));
    }

    private void loadProfit() {
        ApiServiceFactory.create(AdvertProfitPresenter.class)
                .getUserProfit()
                .subscribe(new BooleanSubscriber<BaseResponse<UserProfitInfo>>(null) {
                    @Override
                    protected void onSuccess(BaseResponse<UserProfitInfo> response) {
                        showProfit(response.getData());
                    }
                });
    }

    private void showProfit(UserProfitInfo info) {
        if (mTvCoin == null || !isAdded() || info == null) {
            return;
        }
        mTvCoin.setText(String.valueOf(info.getCoin()));
        mTvCurrentCash.setText(orZero(info.getCurrentCash()));
        mTvTotalCash.setText(orZero(info.getTotalCash()));
    }

    private static String orZero(String cash) {
        return TextUtils.isEmpty(cash) ? "0.00" : cash;
    }
}
