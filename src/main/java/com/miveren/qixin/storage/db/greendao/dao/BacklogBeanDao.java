/*
 * Maps BacklogBean objects to rows of the SQLite table oabackloginfo for greenDAO's AbstractDao,
 * keyed by a Long row id. Properties fixes each field's ordinal and column name. That ordinal is
 * the cursor column offset when reading and one less than the statement parameter index when
 * writing. createTable and dropTable are static so DaoMaster can build or remove the table before
 * any DAO instance exists. On insert, bindValues fills a reused statement from the entity, and
 * updateKeyAfterInsert copies the row id SQLite assigned back into tableId; readKey and the two
 * readEntity methods turn cursor rows back into keys and entities.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.service.network.model.BacklogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "oabackloginfo".
*/
public class BacklogBeanDao extends AbstractDao<BacklogBean, Long> {

    /**
     * createTable and dropTable spell the table name out as a literal instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "oabackloginfo";

    /**
     * Properties of entity BacklogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only TableId carries the primary-key flag (the true argument). Its ordinal 0 means it is
         * read from cursor column offset+0 and bound as statement parameter 1; every other
         * property is a nullable String stored as TEXT.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Loginid = new Property(1, String.class, "loginid", false, "LOGIN_ID");
        public final static Property Instance_id = new Property(2, String.class, "instance_id", false, "INSTANCE_ID");
        public final static Property Instance_name = new Property(3, String.class, "instance_name", false, "INSTANCE_NAME");
        public final static Property Send_time = new Property(4, String.class, "send_time", false, "SEND_TIME");
        public final static Property Platform_code = new Property(5, String.class, "platform_code", false, "PLATFORM_CODE");
        public final static Property Flow_id = new Property(6, String.class, "flow_id", false, "FLOW_ID");
        public final static Property Flow_name = new Property(7, String.class, "flow_name", false, "FLOW_NAME");
        public final static Property Flow_type = new Property(8, String.class, "flow_type", false, "FLOW_TYPE");
        public final static Property Flow_type_id = new Property(9, String.class, "flow_type_id", false, "FLOW_TYPE_ID");
        public final static Property Creator_name = new Property(10, String.class, "creator_name", false, "CREATOR_NAME");
        public final static Property Current_name = new Property(11, String.class, "current_name", false, "CURRENT_NAME");
        public final static Property Icon_url = new Property(12, String.class, "icon_url", false, "ICON_URL");
        public final static Property Page_url = new Property(13, String.class, "page_url", false, "PAGE_URL");
        public final static Property Others = new Property(14, String.class, "others", false, "OTHERS");
    }


    public BacklogBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Besides the config, this form takes the DaoSession that owns the DAO.
     */
    public BacklogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "oabackloginfo"
        // (...), which does nothing when the table is already there; with false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Properties ordinals, because readEntity reads
        // columns by position. As INTEGER PRIMARY KEY AUTOINCREMENT, TABLE_ID is the rowid, so a
        // NULL key on insert gets a fresh id that SQLite does not reuse after deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"oabackloginfo\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"LOGIN_ID\" TEXT," + // 1: loginid
                "\"INSTANCE_ID\" TEXT," + // 2: instance_id
                "\"INSTANCE_NAME\" TEXT," + // 3: instance_name
                "\"SEND_TIME\" TEXT," + // 4: send_time
                "\"PLATFORM_CODE\" TEXT," + // 5: platform_code
                "\"FLOW_ID\" TEXT," + // 6: flow_id
                "\"FLOW_NAME\" TEXT," + // 7: flow_name
                "\"FLOW_TYPE\" TEXT," + // 8: flow_type
                "\"FLOW_TYPE_ID\" TEXT," + // 9: flow_type_id
                "\"CREATOR_NAME\" TEXT," + // 10: creator_name
                "\"CURRENT_NAME\" TEXT," + // 11: current_name
                "\"ICON_URL\" TEXT," + // 12: icon_url
                "\"PAGE_URL\" TEXT," + // 13: page_url
                "\"OTHERS\" TEXT);"); // 14: others
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail;
        // DevOpenHelper passes true so it can drop from a partly built database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"oabackloginfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BacklogBean entity) {
        // Every parameter is reset to NULL first because the statement is reused for many entities
        // and null fields are skipped below; without the reset, a null field would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null tableId stays unbound and is inserted as NULL, so SQLite picks the next id. A set
        // id writes the row under that key.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String loginid = entity.getLoginid();
        if (loginid != null) {
            // Parameter indices are one above the ordinals because SQLite parameters start at 1:
            // loginid, ordinal 1, goes to parameter 2, and others, ordinal 14, goes to parameter
            // 15.
            stmt.bindString(2, loginid);
        }
 
        String instance_id = entity.getInstance_id();
        if (instance_id != null) {
            stmt.bindString(3, instance_id);
        }
 
        String instance_name = entity.getInstance_name();
        if (instance_name != null) {
            stmt.bindString(4, instance_name);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(5, send_time);
        }
 
        String platform_code = entity.getPlatform_code();
        if (platform_code != null) {
            stmt.bindString(6, platform_code);
        }
 
        String flow_id = entity.getFlow_id();
        if (flow_id != null) {
            stmt.bindString(7, flow_id);
        }
 
        String flow_name = entity.getFlow_name();
        if (flow_name != null) {
            stmt.bindString(8, flow_name);
        }
 
        String flow_type = entity.getFlow_type();
        if (flow_type != null) {
            stmt.bindString(9, flow_type);
        }
 
        String flow_type_id = entity.getFlow_type_id();
        if (flow_type_id != null) {
            stmt.bindString(10, flow_type_id);
        }
 
        String creator_name = entity.getCreator_name();
        if (creator_name != null) {
            stmt.bindString(11, creator_name);
        }
 
        String current_name = entity.getCurrent_name();
        if (current_name != null) {
            stmt.bindString(12, current_name);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(13, icon_url);
        }
 
        String page_url = entity.getPage_url();
        if (page_url != null) {
            stmt.bindString(14, page_url);
        }
 
        String others = entity.getOthers();
        if (others != null) {
            stmt.bindString(15, others);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BacklogBean entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(2, loginid);
        }
 
        String instance_id = entity.getInstance_id();
        if (instance_id != null) {
            stmt.bindString(3, instance_id);
        }
 
        String instance_name = entity.getInstance_name();
        if (instance_name != null) {
            stmt.bindString(4, instance_name);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(5, send_time);
        }
 
        String platform_code = entity.getPlatform_code();
        if (platform_code != null) {
            stmt.bindString(6, platform_code);
        }
 
        String flow_id = entity.getFlow_id();
        if (flow_id != null) {
            stmt.bindString(7, flow_id);
        }
 
        String flow_name = entity.getFlow_name();
        if (flow_name != null) {
            stmt.bindString(8, flow_name);
        }
 
        String flow_type = entity.getFlow_type();
        if (flow_type != null) {
            stmt.bindString(9, flow_type);
        }
 
        String flow_type_id = entity.getFlow_type_id();
        if (flow_type_id != null) {
            stmt.bindString(10, flow_type_id);
        }
 
        String creator_name = entity.getCreator_name();
        if (creator_name != null) {
            stmt.bindString(11, creator_name);
        }
 
        String current_name = entity.getCurrent_name();
        if (current_name != null) {
            stmt.bindString(12, current_name);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(13, icon_url);
        }
 
        String page_url = entity.getPage_url();
        if (page_url != null) {
            stmt.bindString(14, page_url);
        }
 
        String others = entity.getOthers();
        if (others != null) {
            stmt.bindString(15, others);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 0 the key is
        // column 0. A NULL column yields null rather than getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BacklogBean readEntity(Cursor cursor, int offset) {
        // Each value comes from column offset+ordinal; with offset 5, for example, tableId is
        // column 5 and others is column 19. The argument order must match BacklogBean's
        // constructor parameters, which are positional.
        BacklogBean entity = new BacklogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // instance_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // instance_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // send_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // platform_code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // flow_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // flow_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flow_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // flow_type_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // creator_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // current_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // icon_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // page_url
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // others
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BacklogBean entity, int offset) {
        // Refills an existing object in place, using the same column positions as the
        // constructor-based readEntity above; every field is overwritten, including with null.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInstance_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInstance_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSend_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlatform_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlow_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlow_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFlow_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFlow_type_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreator_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurrent_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIcon_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPage_url(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOthers(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BacklogBean entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Writing it into the entity makes
        // hasKey true, so later updates and deletes can find the row by key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BacklogBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BacklogBean entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null. The result is true
        // once tableId is set, for example after an insert.
        return entity.getTableId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update operations be used on BacklogBean rows.
        return true;
    }
    
}
