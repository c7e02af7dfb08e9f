/*
 * Wraps the AMap location client and geocoder in one process-wide instance and keeps location
 * state in Paper storage. init must run before requestLocation, which installs a single
 * LocationCallback, sets the interval and starts periodic fixes. On a good fix the shared listener
 * stores it as the temp location, reports it, stops the client and asks the server for the area
 * matching its city. If the server reply's city still matches the stored temp location, the area
 * is attached and saved as the location city, and a LocationEvent on EventBus reports the outcome.
 * geocodeAddress runs on its own, turning an address and city into coordinates through
 * GeocodeCallback.
 */
package com.landario.laobanmeng.user.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hyphenate.easeui.utils.LocationUtil;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.LocationResEntity;
import com.landario.laobanmeng.user.entity.MapLocationEntity;
import com.landario.laobanmeng.user.enums.Status;
import com.landario.laobanmeng.user.event.LocationEvent;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 高德地图的辅助类，简化流程
 */

public class MapHelper {

    /**
     * Created lazily by the synchronized getInstance, so one MapHelper exists per process.
     */
    private static MapHelper instance = null;
    /**
     * Null until init runs; startLocation, requestLocation and the listener all dereference it, so
     * init is a precondition for them.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Shared option object; requestLocation changes its interval on each call.
     */
    public AMapLocationClientOption locationOption = null;
    /**
     * Only one location callback is held; each requestLocation call replaces the previous one and
     * nothing here clears it.
     */
    public LocationCallback listener;
    /**
     * Replaced by a new GeocodeSearch on every geocodeAddress call.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Counts callbacks since the last startLocation; when it reaches 10 the listener gives up and
     * stops the client.
     */
    private int retryCount;

    private MapHelper() {
    }

    public static synchronized MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    /**
     * Caching is off so each fix is fresh, and once-location is off so the client keeps firing at
     * the interval until stopLocation is called.
     */
    public synchronized void init(Context applicationContext) {
        // 初始化定位
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(false);//false表示定时定位

        locationClient = new AMapLocationClient(applicationContext);
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
    }


    /**
     * Runs on every callback from the client, in this order: count it, tick the callback, handle
     * success or failure, then enforce the 10-callback limit.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            retryCount++;

            // onLocationTick fires for every callback, successes and failures alike, before the
            // result itself is handled.
            if (listener != null) {
                listener.onLocationTick();
            }

            if (aMapLocation != null) {
                // Only error code 0 counts as a good fix; any other code reports failure and
                // leaves the client running so it can try again.
                if (aMapLocation.getErrorCode() == 0) {
                    Log.i("MapHelper", "onLocationChanged: city=" + aMapLocation.getCity());

                    MapLocationEntity mapLocationEntity = new MapLocationEntity();
                    mapLocationEntity.setProvince(aMapLocation.getProvince());
                    mapLocationEntity.setCity(aMapLocation.getCity());
                    mapLocationEntity.setDistrict(aMapLocation.getDistrict());
                    mapLocationEntity.setAddStr(aMapLocation.getAddress());
                    mapLocationEntity.setLocName(aMapLocation.getStreet());
                    mapLocationEntity.setLatitude(aMapLocation.getLatitude());
                    mapLocationEntity.setLongitude(aMapLocation.getLongitude());

                    // Stored before uploadLocation so the server reply can compare its city with
                    // this stored fix.
                    saveTempLocation(mapLocationEntity);

                    // 获取到最新的城市，查询对应的区域
                    uploadLocation("MapHelper", mapLocationEntity);

                    if (listener != null) {
                        listener.onLocationSuccess(mapLocationEntity);
                    }
                    // One good fix ends the run; retryCount is not reset here, the next
                    // startLocation resets it.
                    locationClient.stopLocation();
                } else {
                    // 定位失败
                    if (listener != null) {
                        listener.onLocationFailed();
                    }
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
            // Caps a run at 10 callbacks: after ten failed fixes in a row the tenth reports
            // onLocationFailed here as well as in the failure branch above, then the client stops
            // and the count resets; a good tenth fix skips this failure report.
            if (retryCount >= 10) {
                // 定位成功后拿到数据了会主动停止
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    if (listener != null) {
                        listener.onLocationFailed();
                    }
                }

                // 停止掉定位
                locationClient.stopLocation();
                retryCount = 0;
            }

            Log.i("MapHelper", "onLocationChanged: isStarted=" + locationClient.isStarted());
        }
    };

    /**
     * Resets the counter so each request gets a fresh budget of 10 callbacks.
     */
    private void startLocation() {
        retryCount = 0;
        locationClient.startLocation();
    }

    /**
     * 可能为空
     */
    public AreaEntity getCurrentCity() {
        // Returns null when nothing has been stored yet, unlike getLocationCity which falls back
        // to a default.
        return Paper.book().read("map_current_city", null);
    }

    public void setCurrentCity(AreaEntity currentCity) {
        Paper.book().write("map_current_city", currentCity);
    }

    /**
     * 默认的城市为广州
     */
    public AreaEntity getDefaultCity() {
        // Builds a fresh fallback area on every call with fixed ids; nothing is read from storage.
        AreaEntity areaEntity = new AreaEntity();
        areaEntity.setArea_name("广州");
        areaEntity.setArea_type("2");
        areaEntity.setId("233");
        areaEntity.setParent_id("20");
        return areaEntity;
    }

    /**
     * 获取保存的定位城市，没有时返回默认城市
     */
    public MapLocationEntity getLocationCity() {
        // The fallback carries only the default city as its inner location, so callers with no
        // saved fix still get a non-null entity.
        MapLocationEntity defaultLocation = new MapLocationEntity();
        defaultLocation.setInnerLocation(getDefaultCity());
        return Paper.book().read("map_location_city", defaultLocation);
    }

    public void saveLocationCity(MapLocationEntity locationCity) {
        Paper.book().write("map_location_city", locationCity);

        // 初始化赋值城市
        if (getCurrentCity() == null) {
            // Seeds the current city only when none is stored, so an existing current city is
            // never replaced here.
            setCurrentCity(locationCity.getInnerLocation());
        }
    }

    /**
     * 保存移动之类的地址，精确到街道
     *
     * @param mapLocationEntity 定位得到的地址
     */
    private void saveTempLocation(MapLocationEntity mapLocationEntity) {
        // Written to Paper even when null; only the LocationUtil copy is skipped for a null
        // entity.
        Paper.book().write("map_location_temp_city", mapLocationEntity);
        LocationUtil locationUtil = new LocationUtil();

        if(mapLocationEntity!=null){

            locationUtil.saveLocation(MainApp.getInstance(),mapLocationEntity.getLatitude(),mapLocationEntity.getLongitude(),mapLocationEntity.getAddStr());

        }
    }

    /**
     * 获取移动之类的地址，精确到街道，可能为空
     */
    public MapLocationEntity getTempLocation() {
        return Paper.book().read("map_location_temp_city", null);
    }

    /**
     * 获取定位结果
     *
     * @param interval 定位间隔时间，毫秒为单位
     * @param callback 定位结果回调
     */
    public void requestLocation(int interval, LocationCallback callback) {
        // Replaces any earlier callback; the listener reports only to the callback set last.
        listener = callback;
        locationOption.setInterval(interval);
        startLocation();
    }


    /**
     * 地址转换经纬度结果：包括市级以下的结果
     *
     * @param mapAddress 要转换的地址
     * @param listener 转换结果回调
     */
    public void geocodeAddress(MapLocationEntity mapAddress, GeocodeCallback listener) {
        // Each call makes a new search object bound to the application instance.
        geocodeSearch = new GeocodeSearch(MainApp.getInstance());

        // name表示地址，精度可以到市级以下，city表示地址所属城市
        GeocodeQuery query = new GeocodeQuery(mapAddress.getAddStr(), mapAddress.getCity());
        try {
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {
                    if (listener != null) {
                        // Only code 1000 with a non-empty address list counts as success; every
                        // other outcome calls onGeocodeFailed, and nothing is called when listener
                        // is null.
                        if (errorCode == 1000) {
                            if (geocodeResult == null) {
                                listener.onGeocodeFailed();
                            } else {
                                List<GeocodeAddress> address = geocodeResult.getGeocodeAddressList();
                                if (address == null || address.isEmpty()) {
                                    listener.onGeocodeFailed();
                                    return;
                                }
                                // Only the first match is used; province and city come from the
                                // geocoder result, not from the input entity.
                                GeocodeAddress geocodeAddress = address.get(0);
                                MapLocationEntity mapLocationEntity = new MapLocationEntity();
                                mapLocationEntity.setDistrict(geocodeAddress.getDistrict());
                                mapLocationEntity.setAddStr(geocodeAddress.getFormatAddress());
                                mapLocationEntity.setLatitude(geocodeAddress.getLatLonPoint().getLatitude());
                                mapLocationEntity.setLongitude(geocodeAddress.getLatLonPoint().getLongitude());
                                mapLocationEntity.setCity(geocodeAddress.getCity());
                                mapLocationEntity.setProvince(geocodeAddress.getProvince());
                                listener.onGeocodeSuccess(mapLocationEntity);
                            }
                        } else {
                            listener.onGeocodeFailed();
                        }
                    }
                }
            });
            geocodeSearch.getFromLocationNameAsyn(query);
        } catch (Exception e) {
            // Exceptions while setting up or starting the search are only printed; no callback is
            // made.
            e.printStackTrace();
        }

    }


    public void uploadLocation(String tag, MapLocationEntity entity) {
        // Always asks for the stored location to be updated, and looks the area up by the entity's
        // city name alone.
        queryLocation(tag, entity.getCity(), true);
    }


    /**
     * Posts the server lookup of an area by city name; the result goes to storage when updateUser
     * is set and, in every case, into a LocationEvent.
     */
    private void queryLocation(String tag,String city, boolean updateUser) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", city);
        // 使用Retrofit构造请求API
        ApiServer apiServer = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class);
        Call<LocationResEntity> call = apiServer.getLocation(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<LocationResEntity>() {
            // Held across callbacks so applyDefaultError can put the area into the event; stays
            // null if the response carried none.
            private AreaEntity areaEntity;

            @Override
            public void handleResponse(Call<LocationResEntity> call, Response<LocationResEntity> response) {
                try {
                    LocationResEntity resEntity = response.body();
                    // A null body throws here and is caught, leaving success unset so the event
                    // reports FAIL.
                    if (resEntity.getStatus() == 1) {
                        success = true;

                        areaEntity = resEntity.getResult();

                        if(updateUser) {
                            // 更新用户的区域
                            MapLocationEntity temp = getTempLocation();
                            // Skips the save if the stored temp location has moved to another city
                            // since the request; for example, a query for city A answered after a
                            // fix in city B was stored leaves B without A's area.
                            if (temp != null && TextUtils.equals(city, temp.getCity())) {
                                if (areaEntity != null) {
                                    temp.setInnerLocation(areaEntity);
                                    // saveLocationCity also seeds the current city when none
                                    // exists yet.
                                    MapHelper.this.saveLocationCity(temp);
                                    MapHelper.this.saveTempLocation(temp);
                                }
                            }
                        }

                    }
                    // success and errorMessage are fields inherited from ApiCallback; the
                    // description is kept whatever the status.
                    errorMessage = resEntity.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<LocationResEntity> call, Throwable t) {


            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // Builds the event from what handleResponse recorded: status starts as FAIL and
                // the area may be null.
                LocationEvent eventData = new LocationEvent(errorMessage,city,tag, Status.FAIL, areaEntity);
                if (success) {
                    eventData.setStatus(Status.SUCCESS);
                }

                // tag carries the caller's label, "MapHelper" for lookups started by the location
                // listener.
                org.greenrobot.eventbus.EventBus.getDefault().post(eventData);
            }
        });
    }

    /**
     * 定位结果回调函数
     */
    public interface LocationCallback {

        /**
         * 定位成功回调
         *
         * @param mapLocationEntity 定位得到的地址
         */
        public void onLocationSuccess(MapLocationEntity mapLocationEntity);

        /**
         * 定位失败回调
         */
        public void onLocationFailed();

        /**
         * 每次收到定位结果时回调，用于监听定位失败
         */
        public void onLocationTick();
    }

    /**
     * 地址编码结果回调函数
     */
    public interface GeocodeCallback {
        /**
         * 地址转换经纬度成功回调
         */
        public void onGeocodeSuccess(MapLocationEntity mapLocationEntity);

        /**
         * 地址转换经纬度失败回调
         */
        public void onGeocodeFailed();
    }


}
