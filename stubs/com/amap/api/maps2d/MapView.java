// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.MapView, obfuscated life-cycle calls a(Bundle) create,
// a() resume, b() pause, c() destroy, b(Bundle) save): a view that draws the map state of a_2 (markers, the
// device's position and its accuracy circle) on a plain grid, and turns taps into map points.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.c;

import java.util.ArrayList;

public class MapView extends FrameLayout {
    private final a_2 map = new a_2(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public a_2 getMap() {
        return map;
    }

    /** onCreate: restores the camera saved by b(Bundle). */
    public void a(Bundle state) {
        if (state != null && state.containsKey("amap.center.lat")) {
            map.center = new LatLng(state.getDouble("amap.center.lat"), state.getDouble("amap.center.lng"));
            map.zoom = state.getFloat("amap.zoom", map.zoom);
        }
    }

    /** onResume. */
    public void a() {
        invalidate();
    }

    /** onPause. */
    public void b() {
    }

    /** onDestroy: stops the location source. */
    public void c() {
        map.stop();
    }

    /** onSaveInstanceState: keeps the camera. */
    public void b(Bundle state) {
        state.putDouble("amap.center.lat", map.center.b);
        state.putDouble("amap.center.lng", map.center.c);
        state.putFloat("amap.zoom", map.zoom);
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, map.zoom);
    }

    private double x(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize();
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private float screenX(double longitude) {
        return (float) (x(longitude) - x(map.center.c) + getWidth() / 2.0);
    }

    private float screenY(double latitude) {
        return (float) (y(latitude) - y(map.center.b) + getHeight() / 2.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        frame++;
        canvas.drawColor(Color.rgb(242, 239, 233));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(220, 216, 208));
        float step = 64f;
        float offX = (float) ((getWidth() / 2.0 - x(map.center.c)) % step);
        float offY = (float) ((getHeight() / 2.0 - y(map.center.b)) % step);
        for (float gx = offX; gx < getWidth(); gx += step) {
            canvas.drawLine(gx, 0, gx, getHeight(), paint);
        }
        for (float gy = offY; gy < getHeight(); gy += step) {
            canvas.drawLine(0, gy, getWidth(), gy, paint);
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            float cx = screenX(map.myLocation.getLongitude());
            float cy = screenY(map.myLocation.getLatitude());
            double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(map.myLocation.getLatitude()))
                    / Math.pow(2, map.zoom);
            float radius = (float) (map.myLocation.getAccuracy() / metersPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getFillColor());
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(map.myLocationStyle.getStrokeWidth());
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(cx, cy, radius, paint);
            drawIcon(canvas, map.myLocationStyle.getIcon(), cx, cy, 0.5f, 0.5f);
        }
        for (c marker : new ArrayList<c>(map.markers)) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float mx = screenX(marker.getPosition().c);
            float my = screenY(marker.getPosition().b);
            // Icons change on every redraw, whatever period the options set, and the view redraws
            // only when something invalidates it, so a marker with several icons does not animate
            // on its own as it does in AMap.
            BitmapDescriptor icon = marker.getIcons().isEmpty() ? null
                    : marker.getIcons().get(frame % marker.getIcons().size());
            drawIcon(canvas, icon, mx, my, marker.getAnchorU(), marker.getAnchorV());
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, float px, float py, float u, float v) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, px - bitmap.getWidth() * u, py - bitmap.getHeight() * v, null);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.HSVToColor(new float[]{icon == null ? 0f : icon.getHue(), 0.9f, 0.9f}));
        float r = 12f;
        canvas.drawCircle(px, py - r, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger-up counts as a click, even at the end of a drag, and the view has no
        // panning or pinch zoom; AMap's map moves with gestures and reports only taps.
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            double px = x(map.center.c) + event.getX() - getWidth() / 2.0;
            double py = y(map.center.b) + event.getY() - getHeight() / 2.0;
            double longitude = px / worldSize() * 360.0 - 180.0;
            double n = Math.PI - 2 * Math.PI * py / worldSize();
            double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
            map.clickListener.a(new LatLng(latitude, longitude));
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
