/*
 * A horizontal green title bar built in code. It has a back text on the left, a title filling the
 * middle and a slot on the right that holds at most one view.
 */
package com.pririnia.runpig.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * BaseActivity 的标题栏：左侧返回、中间标题、右侧可放一个控件。
 */
public class TitleBar extends LinearLayout {

    private final TextView back;
    private final TextView title;
    private final FrameLayout right;

    public TitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x2e, 0x9e, 0x5b));
        // Twelve density-independent pixels in pixels: at a density of 2.0 the padding is 24 px on
        // each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 lets the title take all the space that the back text and the
        // right slot leave.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new FrameLayout(context);
        addView(right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the back text's space, so the title does not shift.
        back.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setRightView(View view) {
        // Clearing first keeps at most one right view, and passing null just empties the slot.
        right.removeAllViews();
        if (view != null) {
            right.addView(view);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
