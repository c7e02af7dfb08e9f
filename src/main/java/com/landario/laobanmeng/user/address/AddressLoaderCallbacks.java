/*
 * Connects AddressLoader to a LoaderManager. onCreateLoader builds the loader from the stored
 * context, whatever the id or arguments. onLoadFinished only logs the result: the list size when a
 * list arrived, or a bare message when the load returned null, as it does on a run before the
 * asset is cached.
 */
package com.landario.laobanmeng.user.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.landario.laobanmeng.user.entity.ProvinceEntity;

import java.util.ArrayList;

public class AddressLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>> {

    private Context context;


    public AddressLoaderCallbacks(Context context){
        this.context = context;
    }
    @Override
    public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int i, Bundle bundle) {
        return new AddressLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> provinceEntities) {
        if (provinceEntities == null) {
            Log.i("AddressLoaderCallback","onLoadFinished: ");
        }else{
            Log.i("AddressLoaderCallback","onLoadFinished: data="+provinceEntities.size());
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {

    }
}
