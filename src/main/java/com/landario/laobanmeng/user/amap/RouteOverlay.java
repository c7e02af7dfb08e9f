/*
 * Base for drawing a route on an AMap map. The constructor stores only the context, so map,
 * startLatLng and endLatLng must be set before the marker helpers or zoomToSpan are used. Markers
 * and polylines added through addStationMarker and addPolyLine are collected in lists, so
 * removeFromMap can take them off the map together with the start and end markers. Icons, colour
 * and width come from overridable getters, and zoomToSpan animates the camera to the box spanning
 * start and end.
 */
package com.landario.laobanmeng.user.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.landario.laobanmeng.user.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteOverlay {
    protected AMap map;
    private Context context;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Every marker and polyline added by the helpers is tracked here so that removeFromMap can
     * remove it.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected LatLng startLatLng;
    protected LatLng endLatLng;

    // 起点图标bitmap
    private Bitmap startIconBitmap;
    // 终点图标bitmap
    private Bitmap endIconBitmap;
    // 车图标bitmap
    private Bitmap carIconBitmap;

    private Bitmap extraBitmapA;

    private Bitmap extraBitmapB;
    /**
     * Holds the last value passed to setNodeIconVisibility and starts true.
     */
    protected boolean visible = true;

    public RouteOverlay(Context context) {
        this.context = context;
    }

    /**
     * 去掉线上所有的节点
     */
    public void removeFromMap() {
        // Both end markers are null-checked because removal may run before addStartAndEndMarker
        // has been called.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // The bitmaps are recycled after the map objects have been removed.
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        if (startIconBitmap != null) {
            startIconBitmap.recycle();
            startIconBitmap = null;
        }
        if (endIconBitmap != null) {
            endIconBitmap.recycle();
            endIconBitmap = null;
        }
        if (carIconBitmap != null) {
            carIconBitmap.recycle();
            carIconBitmap = null;
        }
        if (extraBitmapA != null) {
            extraBitmapA.recycle();
            extraBitmapA = null;
        }
        if (extraBitmapB != null) {
            extraBitmapB.recycle();
            extraBitmapB = null;
        }
    }

    /**
     * 起点
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        // Each call builds a new descriptor from the resource; a subclass can override these
        // getters to change the icons.
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start);
    }

    /**
     * 终点
     */
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end);
    }

    /**
     * 车
     */
    protected BitmapDescriptor getCarBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.amap_car);
    }

    /**
     * 添加起点和终点
     */
    protected void addStartAndEndMarker() {
        // Requires map, startLatLng and endLatLng to be set first.
        startMarker = map.addMarker(new MarkerOptions().position(startLatLng)
                .icon(getStartBitmapDescriptor()).title("起点"));
        endMarker = map.addMarker(new MarkerOptions().position(endLatLng)
                .icon(getEndBitmapDescriptor()).title("终点"));
    }

    /**
     * 设置显示全部区域
     */
    public void zoomToSpan() {
        // Without a start position or a map, the camera is left unchanged; any error while
        // building the bounds or moving the camera is caught and printed.
        if (this.startLatLng != null && map != null) {
            try {
                LatLngBounds bounds = getLatLngBounds();
                // The 50 is the padding in pixels kept around the bounds.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据起点和终点计算显示区域
     */
    protected LatLngBounds getLatLngBounds() {
        // Example: a start at (30.0, 120.0) and an end at (30.1, 119.9) give a box from south-west
        // (30.0, 119.9) to north-east (30.1, 120.0); a null endLatLng throws, and zoomToSpan
        // catches it.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(startLatLng.latitude, startLatLng.longitude));
        builder.include(new LatLng(endLatLng.latitude, endLatLng.longitude));
        return builder.build();
    }

    /**
     * 设置节点是否可见
     */
    public void setNodeIconVisibility(boolean visibility) {
        try {
            // The flag is stored even when the list is empty; only the station markers are
            // toggled, not the start and end markers.
            visible = visibility;
            if (markers != null && markers.size() > 0) {
                Iterator<Marker> iter = markers.iterator();
                Marker marker = null;
                while (iter.hasNext()) {
                    marker = iter.next();
                    marker.setVisible(visibility);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加节点标记
     */
    protected void addStationMarker(MarkerOptions options) {
        // A null options object, or a null marker returned by the map, adds nothing to the list.
        if (options == null) {
            return;
        }
        Marker marker = map.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * 添加线段
     */
    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // Requires map to be set; the returned polyline is kept so it can be removed later.
        Polyline polyline = map.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    protected float getRouteWidth() {
        // Returned as the route line width; a subclass can override it.
        return 18;
    }

    /**
     * 路段颜色
     */
    protected int getDriveColor() {
        // The hex colour is parsed on each call; a subclass overrides this to recolour the route.
        return Color.parseColor("#537edc");
    }
}
