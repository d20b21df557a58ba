/*
 * A bar built in code from three TextViews placed by FrameLayout gravity, with the title centred
 * and padded so it ellipsizes before it reaches the side texts. wrap() stacks the bar above the
 * page content, and null or empty side text hides that side.
 */
package com.dradetix.baseproject.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suoai.collecting.audiohelper.R;

/** The title row: a left text, a centred title and an optional right text. */
public class TitleBar extends FrameLayout {

    private final TextView mTitle;
    private final TextView mLeft;
    private final TextView mRight;

    public TitleBar(Context context) {
        super(context);
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // Uses the theme's colorPrimary; applyStyle later replaces it with white.
        setBackgroundColor(primary.data);
        setPadding(dp(12), 0, dp(12), 0);
        mTitle = text(18, Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // 64 dp on each side leaves room for the left and right texts, so a long title ends in an
        // ellipsis instead of covering them.
        mTitle.setPadding(dp(64), 0, dp(64), 0);
        mLeft = text(15, Gravity.START);
        mRight = text(15, Gravity.END);
        setLeftText(null);
        setRightText(null);
    }

    /**
     * Adds this bar to a new parent, so each bar can wrap only one view: a view cannot have two
     * parents.
     */
    public View wrap(View content) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(this, LayoutParams.MATCH_PARENT, dp(48));
        // Height 0 with weight 1 gives the content all the space below the 48 dp bar.
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setLeftText(CharSequence text) {
        show(mLeft, text);
    }

    public void setLeftTextSize(float sp) {
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightText(CharSequence text) {
        show(mRight, text);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        // A back listener always brings the fixed back label, which replaces any earlier left
        // text.
        setLeftText("返回");
        mLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    public void applyStyle() {
        setBackgroundColor(Color.WHITE);
        for (TextView view : new TextView[]{mLeft, mTitle, mRight}) {
            view.setTextColor(0xFF333333);
        }
        mLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private TextView text(float sp, int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The title is added first, so the left and right views added after it lie on top and
        // receive touches first.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, truncated to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
