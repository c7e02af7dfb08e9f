/*
 * Entry point to the version-1 greenDAO schema. It registers the CityDao and IMUserInfoEntityDao
 * classes and creates their tables. It also opens DaoSession instances that share its database and
 * DAO configurations.
 */
package com.landario.laobanmeng.user;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CityDao.createTable(db, ifNotExists);
        IMUserInfoEntityDao.createTable(db, ifNotExists);
    }
    
    public DaoMaster(Database db) {
        // Schema version 1 matches the version OpenHelper passes when opening the database.
        super(db, 1);
        registerDaoClass(CityDao.class);
        registerDaoClass(IMUserInfoEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Default sessions use IdentityScopeType.Session, so entities loaded by key within one
        // session are cached and reused.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate runs only for a new database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }

}
