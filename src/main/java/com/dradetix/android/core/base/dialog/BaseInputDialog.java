/*
 * A dialog without a title that asks for one line of text. 确定 trims the input and rejects empty
 * text with a toast; otherwise it dismisses the dialog and hands the text to the listener, if one
 * is set. showDialog shows the dialog and then sets its width to 85% of the screen.
 */
package com.dradetix.android.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.suoai.collecting.audiohelper.R;

/** A dialog with a title, one input field and 取消/确定; 确定 hands the text to the listener. */
public class BaseInputDialog extends Dialog {

    public interface OnInputListener {
        void onInput(String text);
    }

    /**
     * Final and found once in the constructor, so the hint and the confirm handler always work on
     * the same field.
     */
    private final EditText mEtInput;
    private OnInputListener mListener;

    public BaseInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_input);
        mEtInput = findViewById(R.id.et_input);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String text = mEtInput.getText().toString().trim();
            // Input made only of spaces counts as empty after the trim, and the dialog stays open.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed before the listener runs, so it is closed even if the
            // listener throws.
            dismiss();
            if (mListener != null) {
                mListener.onInput(text);
            }
        });
    }

    /**
     * Changes the text of the title view in the layout, not the window title, which is turned off.
     */
    public void setTitleText(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setInputHint(String hint) {
        mEtInput.setHint(hint);
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        show();
        // The width is set after show; e.g. a screen 1080 px wide gives a dialog 918 px wide, and
        // the height follows the content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
