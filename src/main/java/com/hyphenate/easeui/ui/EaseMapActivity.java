/*
 * Shows a map for viewing or picking a location and, in send mode, returns the chosen point to the
 * caller. onCreate loads the intent's coordinates, falling back to the position stored by
 * LocationUtil. It then builds the title bar and centres the map with a marker there. Each map tap
 * recentres the camera, moves the marker and starts an asynchronous reverse geocode whose listener
 * overwrites resultLat, resultLong and resultAddress. The send button copies those three fields
 * into the launching intent as the RESULT_OK result and finishes.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.LocationUtil;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.Map;

public class EaseMapActivity extends Activity {
    private static final String TAG = EaseMapActivity.class.getSimpleName();

    MapView mvMapContent;
    EaseTitleBar mHeader;
    private UiSettings mUiSettings;

    /**
     * True when the caller asked for a location to be returned; it is read from the "isSend" extra
     * and decides whether the right header button sends anything.
     */
    private boolean isSend = false;

    private LocationUtil locationUtil;

    /**
     * Starting centre of the map; initData replaces it whenever an intent is present.
     */
    private float latitude = 23.638391f;
    private float longitude = 113.64233f;

    private GeocodeSearch geocodeSearch;
    //服务编码回调监听
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener;


    /**
     * Values handed back by sendLocation: seeded from the stored location in initData and replaced
     * only by a successful reverse geocode.
     */
    double resultLat;
    double resultLong;
    String resultAddress = "";

    private AMap mAmap;
    private Marker centerMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_map);
        mvMapContent = (MapView) findViewById(R.id.mv_map_content);
        // The MapView must receive onCreate with the saved state before initMapView calls getMap.
        mvMapContent.onCreate(savedInstanceState);

        initActivity();

    }

    /**
     * Order matters: initData sets isSend and the coordinates that initHeader and initMapView then
     * read.
     */
    private void initActivity() {
        initData();
        initHeader();
        initMapView();
    }

    private void initData() {
        locationUtil = new LocationUtil();
        Intent intent = getIntent();
        // Read up front because it serves both as the fallback centre and as the initial result
        // values.
        Map<String, Object> location = locationUtil.getLocation(this);
        if (intent != null) {

            latitude = (float) intent.getDoubleExtra(LocationUtil.PARAM_LAT, 0.0f);
            longitude = (float) intent.getDoubleExtra(LocationUtil.PARAM_LNG, 0.0f);

            // A missing extra yields 0, so a latitude of exactly 0 means no coordinates were
            // passed; only latitude is tested, and both coordinates then come from the stored
            // location.
            if (latitude == 0) {
                latitude = (float) location.get(LocationUtil.PARAM_LAT);
                longitude = (float) location.get(LocationUtil.PARAM_LNG);
            }

            Bundle extras = intent.getExtras();
            if (extras != null) {
                isSend = extras.getBoolean("isSend", false);
            }

        }
        // stored values are Float, widened to double here
        resultLat = (float) location.get(LocationUtil.PARAM_LAT);
        resultLong = (float) location.get(LocationUtil.PARAM_LNG);
        // Null when no address was ever saved, so sending before any successful geocode returns a
        // null address.
        resultAddress = (String) location.get(LocationUtil.PARAM_ADDRESS);
    }

    private void initMapView() {

        mAmap = mvMapContent.getMap();

        // Camera and marker are placed first; geocodeSearch is assigned further down in this
        // method, before any tap can reach the click listener that uses it.
        initMyLocation();
        mAmap.setMapType(AMap.MAP_TYPE_NORMAL);

        mAmap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //设置定位标志
                mAmap.setMyLocationEnabled(true);
                //设置新的位置
                CameraPosition cameraPosition = mAmap.getCameraPosition();
                // The current zoom, tilt and bearing are kept so a tap only recentres the view.
                float zoom = cameraPosition.zoom;
                float tilt = cameraPosition.tilt;
                float bearing = cameraPosition.bearing;
                CameraPosition cameraPosition1 = new CameraPosition(latLng, zoom, tilt, bearing);
                mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));

                // Coordinates and address are both updated only when the geocode reply arrives, so
                // sending early returns the previous point with its own address.


                LatLng point = new LatLng(latLng.latitude, latLng.longitude);

                // Reverse geocode of the tapped point with a 20.0f search radius in AMap
                // coordinates; the reply arrives on the listener set up below.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 20.0f, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
                updateMarker(point);
            }
        });
        mUiSettings = mAmap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮


        onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only code 1000 is treated as success; any other code keeps the previous result
                // values and shows a toast.
                if (rCode == 1000) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();


                    // Parts are joined with no separator and null parts become empty, e.g. a null
                    // street number yields province + city + district + street.
                    resultAddress = parseString(regeocodeAddress.getProvince())
                            + parseString(regeocodeAddress.getCity())
                            + parseString(regeocodeAddress.getDistrict())
                            + parseString(regeocodeAddress.getStreetNumber().getStreet())
                            + parseString(regeocodeAddress.getStreetNumber().getNumber());
                    // Coordinates come from the query's own point, i.e. the tapped position, not
                    // from the address the service returned.
                    resultLat = result.getRegeocodeQuery().getPoint().getLatitude();
                    resultLong = result.getRegeocodeQuery().getPoint().getLongitude();
                } else {
                    Toast.makeText(EaseMapActivity.this, "抱歉，未能定位到正确位置", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };
        geocodeSearch = new GeocodeSearch(this);
        //将回调设置到GeocodeSearch
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);

    }

    private void initHeader() {
        mHeader = (EaseTitleBar)findViewById(R.id.head_map);

        mHeader.setTitle("位置");

        mHeader.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mHeader.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送定位地址
                if (isSend) {
                    sendLocation();
                }
            }
        });

        // Only in send mode does the right header text become "发送"; otherwise its click listener
        // does nothing.
        if (isSend)
            ((TextView) mHeader.getRightLayout().findViewById(R.id.right_text)).setText("发送");

    }

    private void sendLocation() {

        Intent intent = getIntent();
        // The result coordinates are written as doubles, while the map was centred from float
        // values.
        intent.putExtra(LocationUtil.PARAM_LAT, resultLat);
        intent.putExtra(LocationUtil.PARAM_LNG, resultLong);
        intent.putExtra(LocationUtil.PARAM_ADDRESS, resultAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each lifecycle callback forwarded so it can render and release its
        // resources.
        mvMapContent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMapContent.onPause();
    }


    @Override
    protected void onDestroy() {
        // Turns off the my-location layer that map taps enable, before the view is destroyed.
        mAmap.setMyLocationEnabled(false);
        mvMapContent.onDestroy();
        mvMapContent = null;
        super.onDestroy();
    }

    private void initMyLocation() {
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom level 18 with no tilt or rotation.
        CameraPosition cameraPosition = new CameraPosition(latLng, 18, 0, 0);
        mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // Kept so map taps move this single marker instead of adding new ones.
        centerMarker = mAmap.addMarker(markerOptions);
    }

    private void updateMarker(LatLng latLng) {
        centerMarker.setPosition(latLng);
    }


    /**
     * Turns a null address part into an empty string so the concatenation never inserts the text
     * "null".
     */
    public String parseString(String s) {
        return s == null ? "" : s;
    }
}
