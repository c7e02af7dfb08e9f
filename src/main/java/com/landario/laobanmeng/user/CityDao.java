/*
 * Maps CityEntity2 objects to rows of the CITY table for greenDAO. The Properties ordinals give
 * column positions, and createTable defines the schema. bindValues writes an entity into an insert
 * or update statement, while readEntity and readKey turn a cursor row back into an entity. The key
 * is the nullable Long id stored in the _id INTEGER PRIMARY KEY column, so SQLite assigns it on
 * insert and updateKeyAfterInsert copies it back.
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
 * DAO for table "CITY".
 */
public class CityDao extends AbstractDao<CityEntity2, Long> {

    /**
     * Matches the table name used in the SQL of createTable.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity CityEntity2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 equal the column order of createTable and the cursor offsets used in
         * readEntity; statement bind positions are ordinal + 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property cityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property cityId = new Property(2, String.class, "cityId", false, "CITY_ID");
        public final static Property provinceName = new Property(3, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property provinceId = new Property(4, String.class, "provinceId", false, "PROVINCE_ID");
    }


    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_NAME\" TEXT NOT NULL ," + // 1: cityName
                "\"CITY_ID\" TEXT NOT NULL ," + // 2: cityId
                "\"PROVINCE_NAME\" TEXT NOT NULL ," + // 3: provinceName
                "\"PROVINCE_ID\" TEXT NOT NULL );"); // 4: provinceId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityEntity2 entity) {
        // Clearing first leaves _id unbound, and so null, when the entity has no id, which lets
        // SQLite pick a new row id; without it a previously bound id could stay in the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The four text columns are NOT NULL and are bound without checks, so these fields must be
        // set before insert or update.
        stmt.bindString(2, entity.getCityName());
        stmt.bindString(3, entity.getCityId());
        stmt.bindString(4, entity.getProvinceName());
        stmt.bindString(5, entity.getProvinceId());
    }

    /**
     * Same binding as the overload above, for a raw SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityEntity2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCityName());
        stmt.bindString(3, entity.getCityId());
        stmt.bindString(4, entity.getProvinceName());
        stmt.bindString(5, entity.getProvinceId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the same code
        // works when other columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityEntity2 readEntity(Cursor cursor, int offset) {
        // Text columns are read without null checks because the schema forbids nulls there.
        CityEntity2 entity = new CityEntity2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // cityName
            cursor.getString(offset + 2), // cityId
            cursor.getString(offset + 3), // provinceName
            cursor.getString(offset + 4) // provinceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityEntity2 entity, int offset) {
        // Refreshes an existing instance in place from the row, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.getString(offset + 1));
        entity.setCityId(cursor.getString(offset + 2));
        entity.setProvinceName(cursor.getString(offset + 3));
        entity.setProvinceId(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CityEntity2 entity, long rowId) {
        // Stores the new row id so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CityEntity2 entity) {
        // Returns null for a null entity; hasKey below expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CityEntity2 entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table from modified entities.
        return true;
    }
    
}
