/*
 * Runs the splash screen and decides where the app goes next. initData sets up the social
 * platforms and asks for runtime permissions on API 23 and later. It then starts a background
 * import of bundled city data if the Paper store has no provinces, and starts a three-second
 * countdown on the activity's handler. When onMessage receives message 12, a first launch goes to
 * the guide and records the launch, and any later launch goes to MainActivity.
 */
package com.landario.laobanmeng.user.launcher;

import android.Manifest;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.laobanmeng.user.CityDao;
import com.landario.laobanmeng.user.CityEntity2;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.countdown.MessageCountDownTimer;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.prefs.LaunchSettings;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.umeng.socialize.PlatformConfig;

import io.paperdb.Paper;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {


    private MessageCountDownTimer countdownTimer;

    private void startCountdown() {
        // Cancels any running timer first, so two countdowns never post messages at the same time.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Counts down 3000 ms in 1000 ms ticks and posts its messages to the handler inherited
        // from the base class.
        countdownTimer = new MessageCountDownTimer(handler, 3000, 1000);
        countdownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void importCitiesIfNeeded() {
        try {
            // Returns null when the key has never been written, and that case, like an empty list,
            // triggers a re-import.
            ArrayList provinces = Paper.book()
                    .read("paper_key_provinces", null);
            if (provinces == null || provinces.isEmpty()) {
                // Clears the table first so a re-import does not insert each city twice.
                clearCities();

                importCityData();
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the splash countdown still runs and navigation
            // still happens.
            e.printStackTrace();
        }
    }

    private void clearCities() {
        try {
            MainApp.getInstance().getDaoSession().getCityDao()
                    .deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void importCityData() {
        // The DAO is looked up on the calling thread and captured as final for use by the
        // background task.
        final CityDao cityDao = MainApp.getInstance().getDaoSession().getCityDao();

        if (cityDao != null) {
            // Parsing and inserting run on the app's executor, so the countdown may finish and
            // navigation may happen before the import is done.
            MainApp.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AssetManager assetManager = getAssets();
                        InputStream inputStream = assetManager.open("area.json");
                        String json = ConvertUtils.toString(inputStream);

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<ProvinceEntity>, so Gson builds ProvinceEntity objects rather than
                        // generic maps.
                        Type listType = new TypeToken<List<ProvinceEntity>>() {
                        }.getType();
                        List<ProvinceEntity> provinces = (ArrayList<ProvinceEntity>) gson
                                .fromJson(json, listType);
                        // Flattens the province tree into one row per city, and skips null
                        // provinces and null cities.
                        for (int i = 0; i < provinces.size(); i++) {
                            ProvinceEntity province = provinces.get(i);
                            if (province == null) {
                                continue;
                            }
                            List<CityEntity> citys = province.getCityList();
                            for (int j = 0; j < citys.size(); j++) {
                                CityEntity city = citys.get(j);
                                if (city == null) {
                                    continue;
                                }

                                CityEntity2 cityEntity2 = new CityEntity2();
                                cityEntity2.setCityId(city.getId());
                                cityEntity2.setCityName(city.getArea_name());
                                // The province id comes from the city's own parent_id, while the
                                // province name comes from the enclosing province.
                                cityEntity2.setProvinceId(city.getParent_id());
                                cityEntity2.setProvinceName(province.getArea_name());

                                cityDao.insert((cityEntity2));
                            }
                        }

                        // The flag is set only after every insert has finished. An exception
                        // anywhere skips it.
                        LaunchSettings.setLaunchAddress(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {


        PlatformConfig.setWeixin("", "");
        PlatformConfig.setSinaWeibo("", "");
        PlatformConfig.setQQZone("", "");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is asynchronous and the code does not wait for the answer. The countdown
            // starts whatever the user chooses.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 0x64);
        }
        // The import runs in the background, so the countdown starts at once and the splash lasts
        // about three seconds however long the import takes.
        importCitiesIfNeeded();
        startCountdown();
    }

    private void gotoMain() {
        ActivityNavigator.startActivity(SplashActivity.this, MainActivity.class);
        finish();
    }

    private void gotoGuide() {
        ActivityNavigator.startActivity(SplashActivity.this, GuideActivity.class);
        // Recording the launch means later starts skip the guide and go straight to MainActivity.
        LaunchSettings.setLaunchApp(true);
        finish();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // Message 12 is the only message this activity acts on. Every other value falls
            // through to the default case and does nothing.
            case 12:
                if (!LaunchSettings.isLaunchApp()) {
                    gotoGuide();
                } else {
                    if (MainApp.getInstance().isLoggedIn()) {
                        gotoMain();
                    } else {
                        gotoMain();
                    }
                }
                break;
            default:
                break;

        }
    }
}
