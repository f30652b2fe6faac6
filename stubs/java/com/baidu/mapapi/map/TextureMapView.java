// Stand-in for the Baidu map SDK's TextureMapView (not served, a map engine): a plain map with no
// tiles. It draws its overlays, lines and markers, on a light ground, fitted to the area set by
// setMapStatus (or to the overlays themselves).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing here, while the SDK's map view resumes its map rendering when the host calls it
     * from onResume.
     */
    public void onResume() {
    }

    /**
     * Does nothing here, while the SDK's map view pauses its map rendering.
     */
    public void onPause() {
    }

    /**
     * Only drops the overlays here; the SDK's onDestroy also releases the map view and its engine
     * resources.
     */
    public void onDestroy() {
        map.overlays.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        List<LatLng> all = new ArrayList<>();
        for (OverlayOptions o : map.overlays) {
            if (o instanceof PolylineOptions) all.addAll(((PolylineOptions) o).points);
            if (o instanceof MarkerOptions && ((MarkerOptions) o).position != null) all.add(((MarkerOptions) o).position);
        }
        if (map.status != null) {
            all.add(map.status.bounds.northeast);
            all.add(map.status.bounds.southwest);
        }
        if (all.isEmpty()) return;
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng p : all) {
            north = Math.max(north, p.latitude);
            south = Math.min(south, p.latitude);
            east = Math.max(east, p.longitude);
            west = Math.min(west, p.longitude);
        }
        int[] pad = map.status != null ? map.status.padding : new int[]{20, 20, 20, 20};
        float left = pad[0] + map.viewPadding[0], top = pad[1] + map.viewPadding[1];
        float width = Math.max(1, getWidth() - left - pad[2] - map.viewPadding[2]);
        float height = Math.max(1, getHeight() - top - pad[3] - map.viewPadding[3]);
        double lngSpan = Math.max(east - west, 1e-6), latSpan = Math.max(north - south, 1e-6);
        for (OverlayOptions o : map.overlays) {
            if (o instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) o;
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    LatLng p = line.points.get(i);
                    float x = left + (float) ((p.longitude - west) / lngSpan * width);
                    float y = top + (float) ((north - p.latitude) / latSpan * height);
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                paint.setColor(line.color);
                canvas.drawPath(path, paint);
            }
        }
        for (OverlayOptions o : map.overlays) {
            if (o instanceof MarkerOptions && ((MarkerOptions) o).position != null && ((MarkerOptions) o).icon != null) {
                MarkerOptions marker = (MarkerOptions) o;
                Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.icon.resId);
                if (icon == null) continue;
                float x = left + (float) ((marker.position.longitude - west) / lngSpan * width);
                float y = top + (float) ((north - marker.position.latitude) / latSpan * height);
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            }
        }
    }
}
