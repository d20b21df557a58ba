/*
 * Sets the input dialog's title from the chosen withdrawal amount.
 */
package com.dradetix.android.ui.dialog;

import android.content.Context;

import com.dradetix.android.core.base.dialog.BaseInputDialog;
import com.dradetix.android.entity.WithdrawItemBean;

import java.util.Locale;

/** Asks for the withdrawal account's name; the title shows the amount (in fen) as yuan. */
public class WithdrawInputDialog extends BaseInputDialog {

    public WithdrawInputDialog(Context context, WithdrawItemBean item) {
        super(context);
        // For example, num 150 becomes 提现1.50元. The decimal separator follows the device locale.
        setTitleText(String.format(Locale.getDefault(), "提现%.2f元", item.num / 100f));
    }
}
