/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapViewLayoutParams), which is not served: places
 * a view the app adds to the MapView at a screen point. align(x, y): on each axis 4 centres the view on
 * the point; across, 2 puts its right edge there, down, 16 centres and 32 puts its bottom edge there;
 * any other value (such as 8, top) puts its left/top edge on the point.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.FrameLayout;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        absoluteMode
    }

    final Point point;
    final int alignX, alignY;

    private MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        point = b.point != null ? b.point : new Point();
        alignX = b.alignX;
        alignY = b.alignY;
    }

    /** Where the view goes, given its measured size: {left, top}. */
    int[] place(int w, int h) {
        int left = alignX == 4 ? point.x - w / 2 : alignX == 2 ? point.x - w : point.x;
        int top = alignY == 4 || alignY == 16 ? point.y - h / 2 : alignY == 32 ? point.y - h : point.y;
        return new int[] {left, top};
    }

    public static final class Builder {
        private int width = WRAP_CONTENT, height = WRAP_CONTENT, alignX, alignY;
        private Point point;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder align(int alignX, int alignY) {
            this.alignX = alignX;
            this.alignY = alignY;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public Builder layoutMode(ELayoutMode mode) {
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
