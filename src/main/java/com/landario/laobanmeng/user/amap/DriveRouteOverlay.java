/*
 * Builds the map overlay for one driving path: the constructor stores the map, path, converted
 * start and end, and through points, and addToMap draws everything. The line and the step markers
 * go through the inherited helpers, while through-point markers sit in this class's own list, so
 * their visibility can be switched and removeFromMap can clear them along with the route.
 */
package com.landario.laobanmeng.user.amap;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving path on the map: start and end markers, one polyline through every step, a
 * node marker at the start of each step and a marker for each through point.
 */
public class DriveRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPoints;
    private List<Marker> throughPointMarkers = new ArrayList<Marker>();
    /**
     * Read as each through-point marker is created, so a visibility set before addToMap still
     * takes effect.
     */
    private boolean throughPointVisible = true;

    public DriveRouteOverlay(Context context, AMap map, DrivePath path,
                             LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context);
        this.map = map;
        this.drivePath = path;
        // Converted once here; they become the first and last points of the polyline.
        this.startLatLng = LatLngConverter.toLatLng(start);
        this.endLatLng = LatLngConverter.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * 添加驾车路线到地图
     */
    public void addToMap() {
        // Without a map or a path nothing is drawn and no markers are created.
        if (map == null || drivePath == null) {
            return;
        }
        PolylineOptions lineOptions = new PolylineOptions()
                .width(getRouteWidth())
                .color(getDriveColor());
        // The line runs through start, then each step's points in order, then end: two steps of 3
        // and 4 points make a polyline of 9 points.
        lineOptions.add(startLatLng);
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> points = step.getPolyline();
                // A step without points gets neither a node marker nor line points.
                if (points == null || points.isEmpty()) {
                    continue;
                }
                // The node marker is centred on the step's first point, with direction and road in
                // its title and the instruction as its snippet; its visibility follows the
                // inherited visible flag.
                addStationMarker(new MarkerOptions()
                        .position(LatLngConverter.toLatLng(points.get(0)))
                        .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                        .snippet(step.getInstruction())
                        .visible(visible)
                        .anchor(0.5f, 0.5f)
                        .icon(getCarBitmapDescriptor()));
                for (LatLonPoint point : points) {
                    lineOptions.add(LatLngConverter.toLatLng(point));
                }
            }
        }
        lineOptions.add(endLatLng);
        addPolyLine(lineOptions);
        addStartAndEndMarker();
        addThroughPointMarkers();
    }

    private void addThroughPointMarkers() {
        if (throughPoints == null) {
            return;
        }
        for (LatLonPoint point : throughPoints) {
            if (point == null) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(LatLngConverter.toLatLng(point))
                    .visible(throughPointVisible)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .title("途经点"));
            // Only non-null markers are tracked, so hiding and removal loop over real markers.
            if (marker != null) {
                throughPointMarkers.add(marker);
            }
        }
    }

    /**
     * 设置途经点是否可见
     */
    public void setThroughPointIconVisibility(boolean visibility) {
        // Stored as well, so markers made by a later addToMap match it.
        throughPointVisible = visibility;
        for (Marker marker : throughPointMarkers) {
            marker.setVisible(visibility);
        }
    }

    /**
     * 去掉路线的所有标记，包括途经点
     */
    @Override
    public void removeFromMap() {
        // super clears what the base class tracks; the through-point markers live only in this
        // class's list, so they are removed here and the list is emptied, leaving nothing for a
        // repeat call.
        super.removeFromMap();
        for (Marker marker : throughPointMarkers) {
            marker.remove();
        }
        throughPointMarkers.clear();
    }
}
