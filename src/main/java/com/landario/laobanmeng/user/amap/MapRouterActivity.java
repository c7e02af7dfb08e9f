/*
 * Shows a driving route from the device's position to a destination address taken from the launch
 * extras. Starting the screen or the reload action fires two independent lookups: a location
 * request for the start and a geocode for the destination. Each lookup clears its own in-progress
 * flag in its success or failure callback and then calls tryPlanRoute. Only the call that clears
 * the last flag goes on: with both points known it starts an asynchronous driving-route search,
 * otherwise it shows the missing-coordinate state. When the route arrives, the first path is drawn
 * with start and end markers, and the camera is fitted to it.
 */
package com.landario.laobanmeng.user.amap;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.MapLocationEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.manager.MapHelper.GeocodeCallback;
import com.landario.laobanmeng.user.manager.MapHelper.LocationCallback;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

/**
 * Of the listener methods, the driving-route, geocode and location success or failure callbacks do
 * work; the bus, walk, ride and tick callbacks are empty.
 */
public class MapRouterActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, GeocodeCallback, LocationCallback {

    /**
     * Set by the generated binder; onCreate calls mapRouterContent.onCreate right after
     * setContentView and relies on the field being set by then.
     */
    @BindView(R.id.map_router_content)
    MapView mapRouterContent;

    //导航地址
    private String destAddress, destCity;
    //起点，终点坐标
    private LatLonPoint startPoint, endPoint;
    //加载起点，终点
    private boolean locatingStart, locatingEnd;
    //正在搜索路线
    private boolean routeSearching;
    /**
     * A new instance is made for each route search, and it is dropped in onDestroy.
     */
    private RouteSearch routeSearch;
    //地图对象
    AMap map;
    /**
     * 最近添加的marker对象
     */
    private Marker lastMarker;
    private HeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        setContentView(R.layout.act_map_router);
        // The MapView needs the create, resume, pause, save and destroy calls forwarded from the
        // activity, which these overrides do.
        mapRouterContent.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapRouterContent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapRouterContent.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapRouterContent.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapRouterContent.onDestroy();
        routeSearch = null;
        map = null;
        // The location helper outlives this screen; it must not keep or call it once it is gone.
        if (MapHelper.getInstance().listener == this) {
            MapHelper.getInstance().listener = null;
        }
    }

    private void readExtras() {
        // Without extras, both destination fields stay null and the geocode runs with a null city
        // and address.
        if (intentExtras != null) {
            destAddress = intentExtras.getString("param_dest_address");
            destCity = intentExtras.getString("param_dest_city");
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.map_router_title);
        header.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(header);
    }

    @Override
    public void initData() {
        // initData and onAction both restart the same pair of lookups.
        startLookups();
    }

    /**
     * 重新加载
     */
    @Override
    public void onAction() {
        super.onAction();
        startLookups();
    }

    private void startLookups() {
        showState(true, false, false);
        // The two lookups are started back to back and their callbacks may arrive in either order,
        // which is why tryPlanRoute checks both flags.
        locateStart();
        geocodeDestination();
    }

    /**
     * 定位起点
     */
    private void locateStart() {
        // A start point that is already known is kept, so no new location request is made.
        if (startPoint == null) {
            locatingStart = true;
            // Registers this screen as the callback, which onDestroy clears again if it is still
            // registered.
            MapHelper.getInstance().requestLocation(2000, this);
        }
    }

    /**
     * 根据地址查找终点坐标
     */
    private void geocodeDestination() {
        if (endPoint == null) {
            locatingEnd = true;
            MapLocationEntity mapLoc = new MapLocationEntity();
            mapLoc.setCity(destCity);
            mapLoc.setAddStr(destAddress);
            MapHelper.getInstance().geocodeAddress(mapLoc, this);
        }
    }

    /**
     * Example: if the location succeeds first, locatingEnd is still true and this returns; the
     * later geocode callback clears locatingEnd, and the route search starts.
     */
    private void tryPlanRoute() {
        //如果还在定位，返回
        if (locatingStart || locatingEnd) {
            return;
        }
        // Both lookups have finished but a point is missing; onLocationFailed may still have
        // filled startPoint from the helper's cached location.
        if (startPoint == null || endPoint == null) {
            //起点或终点坐标缺失
            showState(false, false, true);
            return;
        }

        planDriveRoute();
    }

    /**
     * 定义车行路线搜索
     */
    private void planDriveRoute() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Passes drive mode 0 with no via points, no avoided areas and an empty avoided road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        try {
            // The result is delivered asynchronously to onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制起点和终点
     */
    private void addEndpointMarkers() {
        map = mapRouterContent.getMap();
        // Each addMarker call also moves the camera, so it is left centred on the end point until
        // zoomToSpan runs.
        addMarker(startPoint, R.mipmap.icon_map_start);
        addMarker(endPoint, R.mipmap.icon_map_end);
    }

    /**
     * Converts the point, centres the camera on it at zoom 18 with tilt and bearing 0, decodes the
     * icon resource and adds a marker, storing it in lastMarker; after addEndpointMarkers, that is
     * the end marker.
     */
    private void addMarker(LatLonPoint point, int iconResId) {
        LatLng loc = new LatLng(point.getLatitude(), point.getLongitude());
        //设置中心点和缩放比例
        CameraPosition cameraPosition = new CameraPosition(loc, 18, 0, 0);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(update);
        // 将资源图片转为 BitmapDescriptor 对象
        BitmapDescriptor markerIcon = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), iconResId));
        // 使用图片和经纬度构造 MarkerOptions 对象，并添加到地图上
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(loc);
        markerOption.icon(markerIcon);
        // 在地图上添加 Marker，并显示
        lastMarker = map.addMarker(markerOption);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rcode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rcode) {
        routeSearching = false;//已经寻路完毕
        // The state display is switched before the result check, so this also happens for empty
        // results.
        showState(false, true, false);
        // A null result, a null path list or an empty list all end with the no-result toast and
        // nothing drawn; rcode is not checked.
        if (driveRouteResult == null
                || driveRouteResult.getPaths() == null
                || driveRouteResult.getPaths().isEmpty()) {
            MainApp.getInstance().getUtils().showToast(R.string.map_no_result);
            return;
        }
        // Only the first returned path is drawn.
        DrivePath path = driveRouteResult.getPaths().get(0);
        addEndpointMarkers();
        //绘制线路
        DriveRouteOverlay routeOverlay = new DriveRouteOverlay(
                this,
                map,
                path,
                driveRouteResult.getStartPos(),
                driveRouteResult.getTargetPos(),
                null);
        // Node icons are hidden and through-point icons shown; zoomToSpan runs last, so the
        // overlay's camera move replaces the centring done by addEndpointMarkers.
        routeOverlay.setNodeIconVisibility(false);
        routeOverlay.setThroughPointIconVisibility(true);
        routeOverlay.removeFromMap();
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rcode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rcode) {

    }

    @Override
    public void onGeocodeSuccess(MapLocationEntity loc) {
        endPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
        locatingEnd = false;
        tryPlanRoute();
    }

    @Override
    public void onGeocodeFailed() {
        // endPoint stays null here, so once the start lookup is also done, tryPlanRoute shows the
        // missing-coordinate state.
        locatingEnd = false;
        tryPlanRoute();
    }

    @Override
    public void onLocationSuccess(MapLocationEntity loc) {
        startPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
        locatingStart = false;
        tryPlanRoute();
    }

    @Override
    public void onLocationTick() {

    }

    @Override
    public void onLocationFailed() {
        // Falls back to the helper's temporary location; if that is null too, startPoint stays
        // null and no route can be planned.
        MapLocationEntity loc = MapHelper.getInstance().getTempLocation();
        if (loc != null) {
            startPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
        }
        locatingStart = false;
        tryPlanRoute();
    }


}
