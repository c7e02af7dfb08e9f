/*
 * Persists the last known location in a private SharedPreferences file and reads it back as a map
 * keyed by the PARAM_* names, which also serve as intent extra keys in EaseMapActivity.
 * getLocation fills absent coordinates from fixed defaults; saveLocation narrows doubles to float
 * before storing.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class LocationUtil {
    public static final String CONS_KEY_LOCATION_SPU = "location_spu";
    public static final String PARAM_LAT = "latitude";
    public static final String PARAM_LNG = "longitude";
    public static final String PARAM_ADDRESS = "address";

    //默认定位地址
    private float latitude = 23.638391f;
    private float longitude = 113.64233f;

    private SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(CONS_KEY_LOCATION_SPU, Context.MODE_PRIVATE);
    }

    public Map<String, Object> getLocation(Context context) {
        SharedPreferences sp = getSharedPreference(context);

        // Values are boxed as Float, so callers must cast them to float, not double.
        float lat = sp.getFloat(PARAM_LAT, latitude);
        float lng = sp.getFloat(PARAM_LNG, longitude);
        // Null until saveLocation has stored an address.
        String address = sp.getString(PARAM_ADDRESS, null);

        Map<String, Object> map = new HashMap<>();
        map.put(PARAM_LAT, lat);
        map.put(PARAM_LNG, lng);
        map.put(PARAM_ADDRESS, address);

        return map;
    }

    public void saveLocation(Context context, Double resultLat, Double resultLong, String resultAddress) {
        try {
            SharedPreferences sp = getSharedPreference(context);
            SharedPreferences.Editor editor = sp.edit();

            // Narrowing to float keeps about seven significant digits; a null argument throws
            // while unboxing and is caught below, leaving nothing written.
            editor.putFloat(PARAM_LAT, resultLat.floatValue());
            editor.putFloat(PARAM_LNG, resultLong.floatValue());
            editor.putString(PARAM_ADDRESS, resultAddress);

            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
