/*
 * Keeps one lazily created database session for the app and stores chat contacts keyed by hxId,
 * overwriting the stored contact with the same hxId instead of adding a second row.
 */
package com.landario.laobanmeng.user.manager;

import com.landario.laobanmeng.user.ContactInfo;
import com.landario.laobanmeng.user.DaoMaster;
import com.landario.laobanmeng.user.DaoSession;
import com.landario.laobanmeng.user.IMUserInfoEntityDao;
import com.landario.laobanmeng.user.MainApp;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database and keeps the chat contacts in it.
 */
public class ContactStore {
    private static final String DB_NAME = "laobanmeng.db";
    private static ContactStore instance;
    private final DaoSession daoSession;

    private ContactStore() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MainApp.getInstance(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // On a schema version change only tables that do not exist yet are created;
                // existing tables and their rows are kept.
                DaoMaster.createAllTables(db, true);
            }
        };
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so two threads cannot open the database twice.
     */
    public static synchronized ContactStore getInstance() {
        if (instance == null) {
            instance = new ContactStore();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Returns null when no row has this hxId; greenDAO's unique() throws when more than one does.
     */
    public ContactInfo getContact(String hxId) {
        return daoSession.getIMUserInfoEntityDao().queryBuilder()
                .where(IMUserInfoEntityDao.Properties.hxId.eq(hxId)).unique();
    }

    public void saveContact(ContactInfo contact) {
        ContactInfo saved = getContact(contact.getHxId());
        if (saved != null) {
            // Reusing the stored row's id makes insertOrReplace overwrite that row.
            contact.setId(saved.getId());
        }
        daoSession.getIMUserInfoEntityDao().insertOrReplace(contact);
    }
}
