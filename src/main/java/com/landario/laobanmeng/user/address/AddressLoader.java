/*
 * Loads the province list for the address picker through the support Loader framework, with the
 * Paper key-value store as a cache. The constructor marks the content as changed, so the first
 * onStartLoading forces a load, and loadInBackground then reads the cached list. On a cache miss
 * that call returns null at once. It hands parsing of the bundled area.json asset to the app's
 * shared executor. The executor stores the parsed list under the same Paper key and calls
 * forceLoad, so the next load returns the cached copy.
 */
package com.landario.laobanmeng.user.address;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.entity.ProvinceEntity;

import io.paperdb.Paper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件Loader
 */
public class AddressLoader extends AsyncTaskLoader {

    /**
     * Holds the last list read from Paper or parsed from the asset. It is written both from the
     * loader's background thread and from the executor thread.
     */
    private ArrayList<ProvinceEntity> provinces;

    public AddressLoader(Context context) {
        super(context);
        // Flags the content as changed, so takeContentChanged in onStartLoading returns true and
        // the first start triggers forceLoad.
        onContentChanged();
    }

    @Override
    public Object loadInBackground() {
        return loadProvinces();
    }

    public ArrayList<ProvinceEntity> loadProvinces() {
        try {
            provinces = Paper.book().read("paper_key_provinces", null);
            // A miss does not block: this call still returns null. The real list arrives only
            // through the forceLoad at the end of the task below.
            if (provinces == null) {
                //子线程加载文件，并解析为ProvinceEntity，赋值给成员变量，通知Loader加载
                MainApp.getInstance().getExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream inputStream = AddressLoader.this.getContext().getAssets().open("area.json");
                            String jsonString = ConvertUtils.toString(inputStream);
                            Gson gson = new Gson();
                            ArrayList<ProvinceEntity> list = gson.fromJson(jsonString, new TypeToken<List<ProvinceEntity>>() {
                            }.getType());
                            AddressLoader.this.provinces=list;
                            // The list must be cached before forceLoad, because the reload reads
                            // Paper again and would otherwise miss and start another parse.
                            Paper.book().write("paper_key_provinces",list);
                            forceLoad();
                        } catch (Exception e) {
                            // A failure to read or parse is only printed, so no forceLoad happens
                            // and the null from the first load remains the delivered result.
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
