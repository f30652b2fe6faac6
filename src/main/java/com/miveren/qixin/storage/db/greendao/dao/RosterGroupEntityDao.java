/*
 * Stores RosterGroupEntity objects as rows of the ROSTER_GROUP_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. Properties, the CREATE TABLE column list, the bind
 * positions and the cursor offsets all follow one column order (id, userId, groupId, groupName),
 * so a column added or moved must change in all of them together. Writes go from entity to
 * statement through bindValues, then updateKeyAfterInsert puts SQLite's row id back into the
 * entity. Reads go from cursor to entity through readEntity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RosterGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROSTER_GROUP_ENTITY".
*/
public class RosterGroupEntityDao extends AbstractDao<RosterGroupEntity, Long> {

    /**
     * DaoConfig reads this constant to build the DAO's SQL, while createTable and dropTable spell
     * the name out, so a rename must change all three.
     */
    public static final String TABLENAME = "ROSTER_GROUP_ENTITY";

    /**
     * Properties of entity RosterGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset in readEntity and
         * is one less than the bind position, so Id, ordinal 0, binds at position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
    }

    public RosterGroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RosterGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS, which does nothing on an
        // existing table instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"ROSTER_GROUP_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"GROUP_NAME\" TEXT);"); // 3: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROSTER_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RosterGroupEntity entity) {
        // The statement may be reused, so old bindings are cleared first. Null fields below are
        // skipped, so without this step a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, so SQLite picks the next row id on insert; a set id
        // such as 7 is written as 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RosterGroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RosterGroupEntity readEntity(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL id gives a null Long rather than the 0 that
        // getLong returns.
        RosterGroupEntity entity = new RosterGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // groupName
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, nulls included, so nothing from its earlier
     * state survives the reload.
     */
    @Override
    public void readEntity(Cursor cursor, RosterGroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RosterGroupEntity entity, long rowId) {
        // rowId is what SQLite returned for the insert; storing it lets hasKey, update and delete
        // treat the entity as persisted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RosterGroupEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RosterGroupEntity entity) {
        // This dereferences the entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
