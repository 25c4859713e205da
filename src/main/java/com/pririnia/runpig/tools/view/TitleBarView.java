/*
 * Builds a green horizontal bar with two centred white text tabs. Callers set each tab's text by
 * resource id, or get the TextViews to restyle them or add click handlers.
 */
package com.pririnia.runpig.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;

/** A title bar of two tabs side by side, left and right. */
public class TitleBarView extends LinearLayout {
    final TextView left, right;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.main_green);
        left = tab(context);
        right = tab(context);
        // Width 0 with weight 1 on both tabs makes each one take exactly half the bar.
        addView(left, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(right, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    TextView tab(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(getResources().getColor(R.color.white));
        // This size is in sp, the unit setTextSize uses by default.
        t.setTextSize(16);
        return t;
    }

    public void setTitleLeft(int textRes) {
        left.setText(textRes);
    }

    public void setTitleRight(int textRes) {
        right.setText(textRes);
    }

    public TextView getTitleLeft() {
        return left;
    }

    public TextView getTitleRight() {
        return right;
    }
}
