package com.dradetix.baseproject.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suoai.collecting.audiohelper.R;

/**
 * The title row of the pages: a left text (a back text or a tab's name), a centred title and an
 * optional right text. Built in code; by default on the theme's primary colour with white text.
 */
public class TitleBar extends LinearLayout {

    private static final int DARK_TEXT = 0xFF333333;

    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setBackgroundColor(primaryColor(context));

        FrameLayout row = new FrameLayout(context);
        int pad = dp(12);
        row.setPadding(pad, 0, pad, 0);
        mLeft = text(context, 15);
        mTitle = text(context, 18);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setPadding(dp(64), 0, dp(64), 0);
        mRight = text(context, 15);
        row.addView(mTitle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        row.addView(mLeft, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        row.addView(mRight, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        setLeftText(null);
        setRightText(null);
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setLeftText(CharSequence text) {
        mLeft.setText(text);
        mLeft.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftTextSize(float sp) {
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Null or empty hides the right text. */
    public void setRightText(CharSequence text) {
        mRight.setText(text);
        mRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Shows the "返回" back text on the left and hands its clicks to the listener. */
    public void setOnBackClickListener(View.OnClickListener listener) {
        setLeftText("返回");
        mLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    /** The tab style: white background, dark text, bold left text. */
    public void applyStyle() {
        setBackgroundColor(Color.WHITE);
        mLeft.setTextColor(DARK_TEXT);
        mTitle.setTextColor(DARK_TEXT);
        mRight.setTextColor(DARK_TEXT);
        mLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private TextView text(Context context, float sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private static int primaryColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF3F51B5;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
