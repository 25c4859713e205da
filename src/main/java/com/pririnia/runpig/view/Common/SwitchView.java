/*
 * Draws a pill-shaped on/off toggle that flips its state inside performClick before the click
 * listener runs. The state is held in opened, and setOpened redraws. onMeasure gives a 52dp by
 * 30dp default, and onDraw places the round knob from the current width and height.
 */
package com.pririnia.runpig.view.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：打开为绿色，关闭为灰色。
 * 点击时先切换状态再调用 OnClickListener，所以 onClick 里读到的 isOpened() 已是新状态。
 */
public class SwitchView extends View {

    private boolean opened = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view clickable, so a tap reaches performClick and toggles the switch without
        // any other setup.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // 先切换，再交给 OnClickListener
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时用 52dp x 30dp
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default under wrap_content and follows exact specs. For example,
        // density 2.0 gives 104 by 60 px.
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Half the height as the corner radius makes both ends semicircles.
        float radius = h / 2;
        // 底色
        paint.setColor(opened ? Color.rgb(0x2e, 0x9e, 0x5b) : Color.rgb(0xcc, 0xcc, 0xcc));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 圆钮：打开在右，关闭在左
        float inset = h / 10;
        float cx = opened ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
