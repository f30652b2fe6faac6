/*
 * Stores ShareContent objects in the SHARE_CONTENT table, one row per entity, keyed by an
 * autoincremented Long. The eleven columns are all nullable apart from the key, so every field is
 * bound and read behind a null check. Column order is shared by Properties, createTable, both
 * bindValues overloads and both readEntity methods, and these must be edited together. Unlike a
 * plain DAO, this one keeps the DaoSession it was built with, and attachEntity hands that session
 * to each entity AbstractDao attaches.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.ShareContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHARE_CONTENT".
*/
public class ShareContentDao extends AbstractDao<ShareContent, Long> {

    /**
     * Must match the quoted name in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SHARE_CONTENT";

    /**
     * Properties of entity ShareContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used by readEntity and one less than the bind
         * position; for example, ShareUrl has ordinal 5, is read from offset + 5 and is bound at
         * position 6.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ShareTitle = new Property(3, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareSummary = new Property(4, String.class, "shareSummary", false, "SHARE_SUMMARY");
        public final static Property ShareUrl = new Property(5, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property NodeId = new Property(6, String.class, "nodeId", false, "NODE_ID");
        public final static Property ItemId = new Property(7, String.class, "itemId", false, "ITEM_ID");
        public final static Property SubAppId = new Property(8, String.class, "subAppId", false, "SUB_APP_ID");
        public final static Property SubAppEntityId = new Property(9, String.class, "subAppEntityId", false, "SUB_APP_ENTITY_ID");
        /**
         * EnableOuterShare uses boxed Integer, so its INTEGER column accepts NULL and a null value
         * round-trips as null rather than 0.
         */
        public final static Property EnableOuterShare = new Property(10, Integer.class, "enableOuterShare", false, "ENABLE_OUTER_SHARE");
    }

    /**
     * Passed to each entity in attachEntity; it is null when the one-argument constructor was
     * used.
     */
    private DaoSession daoSession;

    /**
     * This constructor leaves daoSession null, so attachEntity will give entities a null session.
     */
    public ShareContentDao(DaoConfig config) {
        super(config);
    }
    
    public ShareContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because attachEntity needs it later. The base class receives its own copy
        // through super.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is skipped when SHARE_CONTENT already exists rather
        // than raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_CONTENT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"SHARE_TITLE\" TEXT," + // 3: shareTitle
                "\"SHARE_SUMMARY\" TEXT," + // 4: shareSummary
                "\"SHARE_URL\" TEXT," + // 5: shareUrl
                "\"NODE_ID\" TEXT," + // 6: nodeId
                "\"ITEM_ID\" TEXT," + // 7: itemId
                "\"SUB_APP_ID\" TEXT," + // 8: subAppId
                "\"SUB_APP_ENTITY_ID\" TEXT," + // 9: subAppEntityId
                "\"ENABLE_OUTER_SHARE\" INTEGER);"); // 10: enableOuterShare
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareContent entity) {
        // Resets all eleven parameters to NULL so that nothing from a previous entity stays bound
        // when a field here is null.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // Leaving a null key unbound lets AUTOINCREMENT assign a new id on insert.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        // The string fields from here to position 10 follow one pattern: bind the value when
        // present, otherwise leave the NULL from clearBindings.
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(4, shareTitle);
        }
 
        String shareSummary = entity.getShareSummary();
        if (shareSummary != null) {
            stmt.bindString(5, shareSummary);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(6, shareUrl);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(7, nodeId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(8, itemId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(9, subAppId);
        }
 
        String subAppEntityId = entity.getSubAppEntityId();
        if (subAppEntityId != null) {
            stmt.bindString(10, subAppEntityId);
        }
 
        // The Integer is unboxed and widened to long for bindLong. For example, 1 is stored as
        // INTEGER 1, while null stays unbound and becomes NULL.
        Integer enableOuterShare = entity.getEnableOuterShare();
        if (enableOuterShare != null) {
            stmt.bindLong(11, enableOuterShare);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareContent entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and must keep
        // identical positions and null handling.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(4, shareTitle);
        }
 
        String shareSummary = entity.getShareSummary();
        if (shareSummary != null) {
            stmt.bindString(5, shareSummary);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(6, shareUrl);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(7, nodeId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(8, itemId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(9, subAppId);
        }
 
        String subAppEntityId = entity.getSubAppEntityId();
        if (subAppEntityId != null) {
            stmt.bindString(10, subAppEntityId);
        }
 
        Integer enableOuterShare = entity.getEnableOuterShare();
        if (enableOuterShare != null) {
            stmt.bindLong(11, enableOuterShare);
        }
    }

    @Override
    protected final void attachEntity(ShareContent entity) {
        // The base class's attach step runs first; then the entity receives this DAO's session
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShareContent readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward. With offset 0, messageId is column 1 and
        // enableOuterShare is column 10. Each column, including the Integer one, is null-checked,
        // so NULL maps to a Java null.
        ShareContent entity = new ShareContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shareTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shareSummary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shareUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nodeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subAppId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subAppEntityId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // enableOuterShare
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShareContent entity, int offset) {
        // Refills an existing instance in place, replacing all eleven fields, including the key.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShareTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShareSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShareUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNodeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setItemId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubAppId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubAppEntityId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEnableOuterShare(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShareContent entity, long rowId) {
        // Copies the SQLite-assigned row id into tableId and returns it, so the entity is keyed
        // from then on.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShareContent entity) {
        // A null entity produces a null key.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareContent entity) {
        // Calls getTableId on entity directly, so a null entity is not accepted here.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat ShareContent rows as updatable in place.
        return true;
    }
    
}
