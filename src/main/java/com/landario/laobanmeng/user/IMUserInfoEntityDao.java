/*
 * Maps ContactInfo objects to rows of the IMUSER_INFO_ENTITY table for greenDAO. Properties
 * ordinals fix column positions, and createTable defines the schema. bindValues writes an entity
 * into a statement, while readEntity and readKey build entities from cursor rows. Only hxId must
 * be present and unique; the other fields may be null, are skipped on write and come back as null
 * on read. SQLite assigns the _id key on insert, and updateKeyAfterInsert copies it back.
 */
package com.landario.laobanmeng.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMUSER_INFO_ENTITY".
 */
public class IMUserInfoEntityDao extends AbstractDao<ContactInfo, Long> {

    public static final String TABLENAME = "IMUSER_INFO_ENTITY";

    /**
     * Properties of entity ContactInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match the createTable column order and the readEntity offsets; bind
         * positions are ordinal + 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property hxId = new Property(1, String.class, "hxId", false, "HX_ID");
        public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property type = new Property(5, Integer.class, "type", false, "TYPE");
    }


    public IMUserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HX_ID is NOT NULL UNIQUE, so inserting a second row with the same hxId fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HX_ID\" TEXT NOT NULL UNIQUE ," + // 1: hxId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"USERNAME\" TEXT," + // 4: username
                "\"TYPE\" INTEGER);"); // 5: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactInfo entity) {
        // After clearing, each null field stays unbound and is stored as NULL; an unset _id lets
        // SQLite assign a row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // hxId is bound without a null check, so it must be set before insert or update.
        stmt.bindString(2, entity.getHxId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer type is widened to long for binding and read back with getInt.
            stmt.bindLong(6, type);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getHxId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL TYPE becomes a null type
        // instead of the 0 that getInt would return.
        ContactInfo entity = new ContactInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // hxId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactInfo entity, int offset) {
        // Refreshes an existing instance in place, with the same null handling as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHxId(cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactInfo entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactInfo entity) {
        // A null entity gives a null key; hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContactInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update stored rows from modified entities.
        return true;
    }
    
}
