/*
 * Takes a withdrawal account and account holder name for an amount passed in by the caller, then
 * sends a withdraw request. launch stores the amount, in hundredths of a yuan, in the intent.
 * initData shows it in yuan, and the submit path reads it back from the same extra. The withdraw
 * button checks that both fields are filled, calls the profit service, and on success shows a
 * toast and closes the screen.
 */
package com.dradetix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

import java.util.Locale;

/**
 * 提现设置
 */
public class WithdrawAccountActivity extends TitleBarActivity {

    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_account_name)
    EditText mEtAccountName;

    /**
     * The amount goes under the key "num" that getNum reads back; a caller passing 1500 makes the
     * screen show 15.00元.
     */
    public static void launch(Activity context, int num) {
        Intent intent = new Intent(context, WithdrawAccountActivity.class);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    protected void initData() {
        // Dividing by 100f and formatting with two decimals turns 20 into 0.20元; the default
        // locale decides the decimal mark.
        mTvNum.setText(String.format(Locale.getDefault(), "%.2f元", getNum() / 100f));
    }

    // 提现金额，单位为分
    private int getNum() {
        // Falls back to 0 when the screen is opened without the extra.
        return getIntent().getIntExtra("num", 0);
    }

    @Override
    public String getTitleText() {
        return "输入提现账号";
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                String account = mEtAccount.getText().toString();
                String accountName = mEtAccountName.getText().toString();
                // If either field is empty, a toast is shown and no request is sent.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(accountName)) {
                    AppHelper.showToast("请输入完整的信息");
                    return;
                }
                ApiServiceFactory.create(AdvertProfitPresenter.class)
                        .requestWithdraw(account, accountName, getNum())
                        .subscribe(new ResponseSubscriber<BaseResponse>(this, this) {
                            @Override
                            protected void onSuccess(BaseResponse response) {
                                AppHelper.showToast("提现申请成功");
                                WithdrawAccountActivity.this.finish();
                            }
                        });
                break;
        }
    }
}
