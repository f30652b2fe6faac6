package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUB_APPLICATION_UNREAD_NUM_ENTITY".
*/
public class SubApplicationUnreadNumEntityDao extends AbstractDao<SubApplicationUnreadNumEntity, Long> {

    public static final String TABLENAME = "SUB_APPLICATION_UNREAD_NUM_ENTITY";

    /**
     * Properties of entity SubApplicationUnreadNumEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property SubAppId = new Property(1, String.class, "subAppId", false, "SUB_APP_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property UnreadMessageIndex = new Property(4, Integer.class, "unreadMessageIndex", false, "UNREAD_MESSAGE_INDEX");
        public final static Property UnreadMessageCount = new Property(5, Integer.class, "unreadMessageCount", false, "UNREAD_MESSAGE_COUNT");
        public final static Property ShowType = new Property(6, Integer.class, "showType", false, "SHOW_TYPE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(9, String.class, "extra", false, "EXTRA");
    }

    public SubApplicationUnreadNumEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationUnreadNumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APPLICATION_UNREAD_NUM_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"SUB_APP_ID\" TEXT," + // 1: subAppId
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"TYPE\" INTEGER," + // 3: type
                "\"UNREAD_MESSAGE_INDEX\" INTEGER," + // 4: unreadMessageIndex
                "\"UNREAD_MESSAGE_COUNT\" INTEGER," + // 5: unreadMessageCount
                "\"SHOW_TYPE\" INTEGER," + // 6: showType
                "\"TITLE\" TEXT," + // 7: title
                "\"CONTENT\" TEXT," + // 8: content
                "\"EXTRA\" TEXT);"); // 9: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APPLICATION_UNREAD_NUM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplicationUnreadNumEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(2, subAppId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Integer unreadMessageIndex = entity.getUnreadMessageIndex();
        if (unreadMessageIndex != null) {
            stmt.bindLong(5, unreadMessageIndex);
        }
 
        Integer unreadMessageCount = entity.getUnreadMessageCount();
        if (unreadMessageCount != null) {
            stmt.bindLong(6, unreadMessageCount);
        }
 
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(7, showType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplicationUnreadNumEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(2, subAppId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Integer unreadMessageIndex = entity.getUnreadMessageIndex();
        if (unreadMessageIndex != null) {
            stmt.bindLong(5, unreadMessageIndex);
        }
 
        Integer unreadMessageCount = entity.getUnreadMessageCount();
        if (unreadMessageCount != null) {
            stmt.bindLong(6, unreadMessageCount);
        }
 
        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(7, showType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplicationUnreadNumEntity readEntity(Cursor cursor, int offset) {
        SubApplicationUnreadNumEntity entity = new SubApplicationUnreadNumEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subAppId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // unreadMessageIndex
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unreadMessageCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // showType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplicationUnreadNumEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUnreadMessageIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnreadMessageCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setShowType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplicationUnreadNumEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplicationUnreadNumEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplicationUnreadNumEntity entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
