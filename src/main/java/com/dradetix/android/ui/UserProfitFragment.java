/*
 * Shows the user's coins and cash, first from stored info and then from a fresh request each time
 * the tab becomes visible. It also opens the withdrawal and rule screens and starts a reward
 * video. loadProfit goes through AdvertProfitPresenter, which stores the answer, and both the
 * stored and the fresh values are drawn by showProfit. mContent holds the root view that show
 * looks up text views in.
 */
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

/** The 来赚钱 tab: coins and cash (reloaded when shown), a reward video and withdrawal. */
public class UserProfitFragment extends BaseFragment<BasePresenter> {

    /**
     * The root view set in initView. show needs it because the text views are looked up from it.
     */
    private View mContent;

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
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
        mContent = view;
        view.findViewById(R.id.tv_watch_video).setOnClickListener(v -> watchVideo());
        view.findViewById(R.id.tv_withdraw).setOnClickListener(v -> ArmsUtils.startActivity(WithdrawActivity.class));
        view.findViewById(R.id.tv_profit_rule).setOnClickListener(v -> ArmsUtils.startActivity(UserProfitRuleActivity.class));
    }

    @Override
    protected void initData() {
        // Draws the stored values at once, so the numbers are not blank while the request made in
        // onResume is still running.
        showProfit(AppHelper.getUserProfitInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from the withdrawal screen, so a
        // changed balance is shown.
        loadProfit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when this fragment is only shown again through hide and show, so
        // that case reloads here.
        if (!hidden) {
            loadProfit();
        }
    }

    private void watchVideo() {
        // With both platforms off the rotation still gives a tag, but there is no video to show.
        AdvertConfigBean config = ApiServiceFactory.create(AdvertProfitPresenter.class).getAdvertConfig();
        // If neither platform flag is on, a toast is shown and no video screen starts.
        if (!config.isCsj() && !config.isYlh()) {
            AppHelper.showToast("暂无可观看的视频，请稍后再试");
        } else {
            // The tag chooses which reward-video activity AppHelper returns, and that activity is
            // then started.
            ArmsUtils.startActivity(AppHelper.getRewardVideoActivity(AppHelper.getRewardVideoTag()));
        }
    }

    private void loadProfit() {
        ApiServiceFactory.create(AdvertProfitPresenter.class).getUserProfit()
                .subscribe(new BooleanSubscriber<BaseResponse<UserProfitInfo>>(null) {
                    @Override
                    protected void onSuccess(BaseResponse<UserProfitInfo> response) {
                        showProfit(response.getData());
                    }
                });
    }

    private void showProfit(UserProfitInfo info) {
        // The response can arrive after the fragment has been detached. The isAdded check then
        // skips drawing, as does a null info.
        if (info != null && isAdded()) {
            show(R.id.tv_coin, String.valueOf(info.getCoin()));
            show(R.id.tv_current_cash, info.getCurrentCash());
            show(R.id.tv_total_cash, info.getTotalCash());
        }
    }

    /**
     * An empty or null value is shown as "0.00".
     */
    private void show(int id, String text) {
        ((TextView) mContent.findViewById(id)).setText(TextUtils.isEmpty(text) ? "0.00" : text);
    }
}
