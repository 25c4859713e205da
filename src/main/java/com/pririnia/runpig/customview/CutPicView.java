/*
 * Lets the user choose a square crop of a bitmap. The bitmap is drawn through a single Matrix:
 * fit() first sets it to scale the whole picture into the view and centre it, and touch drags then
 * shift it. The frame stays fixed at 80% of the view's shorter side, with everything outside it
 * shaded. getClip() maps the frame back through the inverse matrix to find the matching bitmap
 * pixels. A new bitmap clears the fit, so the next draw or clip fits it again.
 */
package com.pririnia.runpig.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view under a square frame in the middle; dragging moves the
 * picture under the frame, and getClip() returns the part of the picture inside the frame.
 */
public class CutPicView extends View {
    /**
     * Set by setImageBitmap; while it is null nothing is drawn and getClip returns null.
     */
    Bitmap bitmap;
    final Matrix matrix = new Matrix();
    final Paint framePaint = new Paint();
    final Paint shadePaint = new Paint();
    float lastX, lastY;
    /**
     * Stops fit() from undoing drags: it is set once the matrix has been fitted and cleared only
     * when a new bitmap arrives.
     */
    boolean fitted;

    public CutPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
        shadePaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitted = false;
        invalidate();
    }

    /** The square frame, in view coordinates. */
    RectF frame() {
        // Example: a 1000x800 view gives side 640, left 180 and top 80.
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    void fit() {
        // Before layout the width is 0, so fitting waits until the view has a size.
        if (fitted || bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller ratio keeps the whole picture visible: a 2000x1000 bitmap in a 1000x800 view
        // scales by 0.5 to 1000x500, then moves down by 150 to be centred.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        fitted = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF f = frame();
        // Four rectangles around the frame shade everything outside it while leaving the frame
        // itself uncovered.
        canvas.drawRect(0, 0, getWidth(), f.top, shadePaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Shifts by the change since the previous event, so the picture follows the
                // finger.
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The part of the picture inside the frame; the middle square of the picture before layout. */
    public Bitmap getClip() {
        if (bitmap == null) {
            return null;
        }
        // With no size yet the frame cannot be mapped, so the centre square of the bitmap is
        // returned instead.
        if (getWidth() == 0) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        fit();
        RectF f = frame();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // The inverse of the draw matrix turns the view-space frame into bitmap pixel coordinates.
        inverse.mapRect(f);
        // Clamped to the bitmap's bounds, so a frame lying partly off the picture yields a smaller
        // clip that may not be square.
        int left = Math.max(0, (int) f.left), top = Math.max(0, (int) f.top);
        int right = Math.min(bitmap.getWidth(), (int) f.right), bottom = Math.min(bitmap.getHeight(), (int) f.bottom);
        // Returns null when the frame does not overlap the picture at all.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
