package com.dradetix.android.ui.dialog;

import android.content.Context;

import com.dradetix.android.core.base.dialog.BaseInputDialog;
import com.dradetix.android.entity.WithdrawItemBean;

import java.util.Locale;

/**
 * Asks for the name of the withdrawal account; the title shows the chosen amount (in fen) as yuan.
 */
public class WithdrawInputDialog extends BaseInputDialog {

    public WithdrawInputDialog(Context context, WithdrawItemBean item) {
        super(context);
        int num = item == null ? 0 : item.num;
        setTitleText(String.format(Locale.getDefault(), "提现%.2f元", num / 100f));
    }
}
