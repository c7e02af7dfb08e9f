/*
 * Copies a search-service point's latitude and longitude into a new map LatLng.
 */
package com.landario.laobanmeng.user.amap;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLngConverter {
    public static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

}
