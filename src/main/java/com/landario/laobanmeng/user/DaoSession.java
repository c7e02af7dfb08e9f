/*
 * Per-session holder of the two DAOs. It clones each registered DaoConfig so the session gets its
 * own identity scope. It then builds the DAOs on those clones and registers them by entity class
 * for the session's generic entity operations.
 */
package com.landario.laobanmeng.user;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityDaoConfig;
    private final DaoConfig imUserInfoEntityDaoConfig;
    private final CityDao cityDao;
    private final IMUserInfoEntityDao imUserInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same config map.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);
        imUserInfoEntityDaoConfig = daoConfigMap.get(IMUserInfoEntityDao.class).clone();
        imUserInfoEntityDaoConfig.initIdentityScope(type);

        cityDao = new CityDao(cityDaoConfig, this);
        imUserInfoEntityDao = new IMUserInfoEntityDao(imUserInfoEntityDaoConfig, this);

        // Maps each entity class to its DAO so generic insert, update and load calls on the
        // session reach the right one.
        registerDao(CityEntity2.class, cityDao);
        registerDao(ContactInfo.class, imUserInfoEntityDao);
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public IMUserInfoEntityDao getIMUserInfoEntityDao() {
        return imUserInfoEntityDao;
    }

}
