package com.dradetix.android.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.suoai.collecting.audiohelper.R;

/**
 * Privacy consent asked before any SDK starts: the two documents are links in the text, the
 * answer goes to the Callback. It cannot be cancelled.
 */
public class PrivacyDialog {

    public interface Callback {
        void onResult(PrivacyDialog dialog, boolean accept);

        void onPrivacyClick();

        void onAgreementClick();
    }

    private final AlertDialog mDialog;

    public PrivacyDialog(Context context, Callback callback) {
        int linkColor = context.getResources().getColor(R.color.colorPrimary);
        SpannableStringBuilder text = new SpannableStringBuilder(
                "感谢您使用" + context.getString(R.string.app_name) + "！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读");
        append(text, "《隐私政策》", linkColor, callback::onPrivacyClick);
        text.append("和");
        append(text, "《用户协议》", linkColor, callback::onAgreementClick);
        text.append("，了解我们如何收集、使用您的信息。点击“同意”即表示您已阅读并同意上述内容。");

        TextView message = new TextView(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad / 2, pad, 0);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setLineSpacing(0, 1.2f);
        message.setText(text);
        message.setMovementMethod(LinkMovementMethod.getInstance());

        mDialog = new AlertDialog.Builder(context)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onResult(this, true))
                .setNegativeButton("不同意", (d, which) -> callback.onResult(this, false))
                .create();
        mDialog.setCanceledOnTouchOutside(false);
    }

    private static void append(SpannableStringBuilder text, String link, int color, Runnable onClick) {
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
