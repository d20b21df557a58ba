/*
 * Builds a horizontal row from XML attributes: a weighted label on the left and, on the right, a
 * value TextView that setRightText updates.
 */
package com.dradetix.baseproject.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suoai.collecting.audiohelper.R;

/** A settings row: a label and a value on the right. */
public class CombinationButton extends LinearLayout {

    private final TextView mRight;

    public CombinationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // A minimum height of 48 dp, for example 96 px at density 2; the side padding is 16 dp.
        setMinimumHeight((int) (48 * density));
        setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinationButton);
        addView(text(a.getString(R.styleable.CombinationButton_cb_left_text), 15, 0xFF333333),
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mRight = text(a.getString(R.styleable.CombinationButton_cb_right_text), 14, 0xFF999999);
        addView(mRight);
        // Both strings are read before recycling; the TypedArray must not be used afterwards.
        a.recycle();
    }

    private TextView text(String text, float sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }
}
