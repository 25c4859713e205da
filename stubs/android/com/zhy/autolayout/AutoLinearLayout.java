/*
 * Stand-in for AutoLayout's LinearLayout (com.zhy.autolayout.AutoLinearLayout), which is not served:
 * a plain LinearLayout, inflated from layouts, without design-size scaling.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
