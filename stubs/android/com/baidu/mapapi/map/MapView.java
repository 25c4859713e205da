/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapView), which is not served: a renderer, so this
 * is a plain view. It holds its BaiduMap and draws a plain background with the map's markers (Web
 * Mercator around the map's target). Its children are, in order: the map surface, a logo, a scale label
 * and zoom buttons; views the app adds with MapViewLayoutParams go at their screen point. A tap on the
 * surface goes to the map's click listener with the point tapped.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

/**
 * Takes only taps: every touch is consumed and only the lift counts, so dragging or pinching
 * neither moves nor zooms this map, unlike the Baidu MapView.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Surface surface;
    private final TextView scale;
    private final ZoomControls zoom;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("地图");
        logo.setTextColor(Color.DKGRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        scale = new TextView(context);
        scale.setTextColor(Color.DKGRAY);
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        zoom = new ZoomControls(context);
        zoom.setOnZoomInClickListener(v -> zoomBy(1));
        zoom.setOnZoomOutClickListener(v -> zoomBy(-1));
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        invalidateMap();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoom.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty in this stub, unlike the Baidu MapView, whose onResume and onPause resume and pause
     * its map rendering along with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only clears the overlays here, while the Baidu MapView's onDestroy releases the whole map.
     */
    public void onDestroy() {
        map.clear();
    }

    private void zoomBy(int step) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(map.getMapStatus().target, map.getMapStatus().zoom + step));
    }

    void invalidateMap() {
        scale.setText(String.format(java.util.Locale.US, "z%.0f", map.getMapStatus().zoom));
        surface.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getLayoutParams() instanceof MapViewLayoutParams) {
                int[] at = ((MapViewLayoutParams) c.getLayoutParams()).place(c.getMeasuredWidth(), c.getMeasuredHeight());
                c.layout(at[0], at[1], at[0] + c.getMeasuredWidth(), at[1] + c.getMeasuredHeight());
            }
        }
    }

    /** World pixel of a point at the map's zoom (256 px tiles, scaled by the screen density). */
    private double[] world(LatLng p) {
        double size = 256 * Math.pow(2, map.getMapStatus().zoom) * getResources().getDisplayMetrics().density;
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return new double[] {(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    private final class Surface extends View {
        Surface(Context context) {
            super(context);
            setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) map.clickListener.onMapClick(pointAt(e.getX(), e.getY()));
                return true;
            });
        }

        LatLng pointAt(float x, float y) {
            LatLng t = map.getMapStatus().target;
            double size = 256 * Math.pow(2, map.getMapStatus().zoom) * getResources().getDisplayMetrics().density;
            double[] c = world(t);
            double wx = c[0] + x - getWidth() / 2.0, wy = c[1] + y - getHeight() / 2.0;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
            return new LatLng(lat, wx / size * 360 - 180);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xF2));
            LatLng t = map.getMapStatus().target;
            if (t == null) return;
            double[] c = world(t);
            for (Overlay o : map.overlays) {
                if (!(o instanceof Marker)) continue;
                Marker m = (Marker) o;
                Drawable d = getContext().getDrawable(m.icon.resId);
                if (d == null) continue;
                double[] p = world(m.position);
                int x = (int) (p[0] - c[0] + getWidth() / 2.0), y = (int) (p[1] - c[1] + getHeight() / 2.0);
                int w = Math.max(1, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24), h = Math.max(1, d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 24);
                d.setBounds(x - w / 2, y - h, x + w / 2, y);
                d.draw(canvas);
            }
        }
    }
}
