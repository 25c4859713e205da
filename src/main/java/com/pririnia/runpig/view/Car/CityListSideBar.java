/*
 * Vertical index bar of the letters A to Z plus "#". A touch's y position picks one of the
 * equal-height rows; when the row changes, the listener gets the letter and an optional TextView
 * shows it, and lifting the finger clears the choice and hides that TextView. onDraw draws each
 * letter centred in its row and highlights the one at selectedIndex.
 */
package com.pririnia.runpig.view.Car;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CityListSideBar extends View {

    /**
     * The array length, 27, sets the row count for both touch mapping and drawing.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};

    private TextView textView;
    /**
     * -1 means no letter is selected.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener touchListener;

    public CityListSideBar(Context context) {
        super(context);
    }

    public CityListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityListSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();// 点击y坐标
        // Share of the height times 27, truncated: height 540 and y 100 give 100/540*27 = 5, which
        // is "F". y past the bottom gives 27 or more, which the range check drops.
        final int index = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击的字母序号

        switch (action) {
            // Covers down, move and every action except up; the letter callback fires only when
            // the row changes, so dragging within one row does not repeat it.
            default:
                if (selectedIndex != index) {
                    if (index >= 0 && index < letters.length) {
                        if (touchListener != null) {
                            touchListener.onTouchingLetterChanged(letters[index]);
                        }
                        if (textView != null) {
                            textView.setText(letters[index]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Resets to -1 so the next touch reports a letter even if it lands on the same
                // row.
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Returning true consumes the whole gesture, so move and up events keep coming to this
        // view.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取控件的高度
        int width = getWidth(); // 获取控件的宽度
        // Integer division: height 540 gives 20 px rows, and any remainder is left blank at the
        // bottom.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text size is in pixels, so letters look smaller on denser screens.
            paint.setTextSize(20);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The y value is the text baseline, placed at the bottom of row i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears the highlight colour and fake bold, which is why colour, typeface
            // and size are set again at the top of each pass.
            paint.reset();// 重置画笔
        }

    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * 触摸到新字母时回调
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the letter string itself, e.g. "F" or "#".
         */
        void onTouchingLetterChanged(String s);
    }

}
