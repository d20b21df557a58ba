package com.dradetix.baseproject.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suoai.collecting.audiohelper.R;

/**
 * A settings row: a label on the left (cb_left_text) and a value on the right (cb_right_text).
 */
public class CombinationButton extends LinearLayout {

    private final TextView mRight;

    public CombinationButton(Context context) {
        this(context, null);
    }

    public CombinationButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        int pad = (int) (16 * density);
        setPadding(pad, 0, pad, 0);
        setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinationButton);
        String left = a.getString(R.styleable.CombinationButton_cb_left_text);
        String right = a.getString(R.styleable.CombinationButton_cb_right_text);
        a.recycle();

        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setTextColor(0xFF333333);
        label.setText(left);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mRight = new TextView(context);
        mRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRight.setTextColor(0xFF999999);
        mRight.setText(right);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }
}
