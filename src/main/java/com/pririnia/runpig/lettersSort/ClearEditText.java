/*
 * EditText that shows a clear icon in its right-hand drawable slot while focused and not empty,
 * and clears the text when that icon is tapped. init takes the right drawable from the XML or
 * falls back to R.drawable.delete, sizes it and hides it. Focus changes and text edits toggle the
 * icon, and onTouchEvent tests whether a lift lands on it.
 */
package com.pririnia.runpig.lettersSort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pririnia.runpig.R;

/**
 * 可删除文字的EditText
 */

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform's normal EditText styling when the view is
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Compound drawables come back as left, top, right, bottom, so index 2 is the right one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.delete);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus shows the icon only if there is already text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Only the right slot changes; the other three drawables are passed back as they were.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the setText("") made by a tap on the icon, which hides the
        // icon again.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // 点击右侧清除图标时清空文字
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon slot is filled only while the field is focused and holds text, so taps
        // elsewhere never clear.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit band runs from the icon's left edge to the right padding, e.g. width 400,
                // padding 20, icon 40 clears for x between 340 and 380; vertical position is not
                // checked.
                boolean pastIconLeft = event.getX() > (getWidth()
                        - getPaddingRight() - clearDrawable
                        .getIntrinsicWidth());
                boolean beforePadding = event.getX() < (getWidth() - getPaddingRight());
                boolean isInnerWidth = pastIconLeft && beforePadding;
                if (isInnerWidth) {
                    this.setText("");
                }
            }
        }
        // The event still reaches EditText so cursor placement and focus work as normal.
        return super.onTouchEvent(event);
    }

}
