/*
 * Maps PubSubItemContent objects to rows of the PUB_SUB_ITEM_CONTENT SQLite table for greenDAO's
 * AbstractDao, which drives every call here. createTable and dropTable manage the schema, the
 * bindValues pair copies entity fields into insert or update statements, and readKey and the two
 * readEntity methods turn cursor rows back into entities. Four places share the column positions
 * and must stay in step: the Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * positions (ordinal plus one) and the cursor offsets (offset plus ordinal). The row key is the
 * nullable Long tableId, which SQLite fills in on insert and updateKeyAfterInsert writes back.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.PubSubItemContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PUB_SUB_ITEM_CONTENT".
*/
public class PubSubItemContentDao extends AbstractDao<PubSubItemContent, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PUB_SUB_ITEM_CONTENT";

    /**
     * Properties of entity PubSubItemContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag and maps to TABLE_ID; each later ordinal equals
         * the column's position in createTable, so ItemJson, ordinal 10, is bound at position 11
         * and read at cursor offset + 10.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property ItemId = new Property(3, String.class, "itemId", false, "ITEM_ID");
        /**
         * INDEX is an SQL keyword; createTable wraps it in double quotes so SQLite accepts it as a
         * column name, and any hand-written SQL must quote it the same way.
         */
        public final static Property Index = new Property(4, Integer.class, "index", false, "INDEX");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(6, String.class, "summary", false, "SUMMARY");
        public final static Property Link = new Property(7, String.class, "link", false, "LINK");
        public final static Property ImageUrl = new Property(8, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Published = new Property(9, String.class, "published", false, "PUBLISHED");
        public final static Property ItemJson = new Property(10, String.class, "itemJson", false, "ITEM_JSON");
        /**
         * Held as a nullable Integer, so a row may leave it NULL; bindValues then binds nothing
         * and readEntity returns null rather than 0.
         */
        public final static Property EnableOuterShare = new Property(11, Integer.class, "enableOuterShare", false, "ENABLE_OUTER_SHARE");
    }

    /**
     * Session handed to each entity in attachEntity; only the two-argument constructor sets it, so
     * it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public PubSubItemContentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session besides passing it to AbstractDao, because
     * attachEntity needs it.
     */
    public PubSubItemContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the SQLite rowid, and an
        // insert that leaves it unbound gets a fresh id that is not reused after deletes; every
        // other column is nullable, with no default or index.
        db.execSQL("CREATE TABLE " + constraint + "\"PUB_SUB_ITEM_CONTENT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"GROUP_ID\" INTEGER," + // 2: groupId
                "\"ITEM_ID\" TEXT," + // 3: itemId
                "\"INDEX\" INTEGER," + // 4: index
                "\"TITLE\" TEXT," + // 5: title
                "\"SUMMARY\" TEXT," + // 6: summary
                "\"LINK\" TEXT," + // 7: link
                "\"IMAGE_URL\" TEXT," + // 8: imageUrl
                "\"PUBLISHED\" TEXT," + // 9: published
                "\"ITEM_JSON\" TEXT," + // 10: itemJson
                "\"ENABLE_OUTER_SHARE\" INTEGER);"); // 11: enableOuterShare
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUB_SUB_ITEM_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PubSubItemContent entity) {
        // Clearing first matters because greenDAO reuses compiled statements: without it, a slot
        // skipped below for a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null tableId leaves parameter 1 unbound, so an insert lets SQLite choose the key; a
        // set tableId is written with that exact value.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }
 
        // Integer values widen to long for bindLong; position 5 is ordinal 4 plus one, the same
        // shift every field below follows.
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(5, index);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(7, summary);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(8, link);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }
 
        String published = entity.getPublished();
        if (published != null) {
            stmt.bindString(10, published);
        }
 
        String itemJson = entity.getItemJson();
        if (itemJson != null) {
            stmt.bindString(11, itemJson);
        }
 
        Integer enableOuterShare = entity.getEnableOuterShare();
        if (enableOuterShare != null) {
            stmt.bindLong(12, enableOuterShare);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PubSubItemContent entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's raw SQLiteStatement;
        // both must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(5, index);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(7, summary);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(8, link);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }
 
        String published = entity.getPublished();
        if (published != null) {
            stmt.bindString(10, published);
        }
 
        String itemJson = entity.getItemJson();
        if (itemJson != null) {
            stmt.bindString(11, itemJson);
        }
 
        Integer enableOuterShare = entity.getEnableOuterShare();
        if (enableOuterShare != null) {
            stmt.bindLong(12, enableOuterShare);
        }
    }

    @Override
    protected final void attachEntity(PubSubItemContent entity) {
        super.attachEntity(entity);
        // Runs after AbstractDao's own attach step, so each entity that greenDAO attaches through
        // this DAO is also given the stored session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the cursor, so
        // with offset 5 the key comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PubSubItemContent readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // ordinals 0 to 11; each NULL column becomes null rather than 0 or an empty string.
        PubSubItemContent entity = new PubSubItemContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // index
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // summary
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // link
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // published
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // itemJson
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // enableOuterShare
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PubSubItemContent entity, int offset) {
        // Overwrites every field of an existing entity from the row, as greenDAO does when it
        // refreshes an object in place, so the object keeps its identity.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setItemId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSummary(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPublished(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnableOuterShare(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PubSubItemContent entity, long rowId) {
        // rowId is the id SQLite assigned; writing it back makes hasKey true, so a later save
        // updates instead of inserting. Example: inserting with tableId null when the largest id
        // ever used was 41 normally sets tableId to 42.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PubSubItemContent entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PubSubItemContent entity) {
        // Expects a non-null entity; a null tableId marks it as keyless, which greenDAO's save
        // treats as a new row to insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities may be written into, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
