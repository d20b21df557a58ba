/*
 * Builds a consent dialog whose message contains two clickable links. The links call
 * onPrivacyClick and onAgreementClick, and the two buttons call onResult with true or false. The
 * dialog cannot be cancelled, so only a button closes it. show and dismiss can be called
 * repeatedly.
 */
package com.dradetix.android.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.suoai.collecting.audiohelper.R;

/** Privacy consent asked before any SDK starts. */
public class PrivacyDialog {

    public interface Callback {
        void onResult(PrivacyDialog dialog, boolean accept);

        void onPrivacyClick();

        void onAgreementClick();
    }

    private final AlertDialog mDialog;

    public PrivacyDialog(Context context, Callback callback) {
        SpannableStringBuilder text = new SpannableStringBuilder(
                "感谢您使用" + context.getString(R.string.app_name) + "！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读");
        // Links are appended in order between plain text, so each span covers exactly the words
        // that link appends.
        link(text, "《隐私政策》", callback::onPrivacyClick);
        text.append("和");
        link(text, "《用户协议》", callback::onAgreementClick);
        text.append("，了解我们如何收集、使用您的信息。点击“同意”即表示您已阅读并同意上述内容。");

        TextView message = new TextView(context);
        // 20 dp converted to pixels. At density 3 this gives 60 px on the sides and 30 px on top.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad / 2, pad, 0);
        message.setText(text);
        // Without LinkMovementMethod, the ClickableSpans do not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        mDialog = new AlertDialog.Builder(context)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onResult(this, true))
                .setNegativeButton("不同意", (d, which) -> callback.onResult(this, false))
                .create();
    }

    private static void link(SpannableStringBuilder text, String link, Runnable onClick) {
        // The start position is taken before appending, so the span runs from there to the new end
        // of the text.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void show() {
        // Calling show again while the dialog is visible does nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
