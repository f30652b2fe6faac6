/*
 * Maps NotificationEntity objects to the NOTIFICATION_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these hooks during insert, update and load. Properties, createTable,
 * bindValues and readEntity all share one column order: id, icon, title, type, open, at ordinals 0
 * to 4. Writes go through bindValues, which fills statement parameters 1 to 5. Reads go through
 * readKey and readEntity, which take each column at the cursor offset plus its ordinal. After an
 * insert the base class passes the new row id to updateKeyAfterInsert, so the caller's entity
 * gains its id.
 */
package com.dorsaren.commonsdk.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao表格 NOTIFICATION_ENTITY: 消息提醒的应用
 */
public class NotificationEntityDao extends AbstractDao<NotificationEntity, Long> {

    public static final String TABLENAME = "NOTIFICATION_ENTITY";

    /**
     * Gives each column's ordinal, Java type, field name, primary-key flag and column name; each
     * ordinal must match the column's position in createTable and the cursor offsets used below.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Icon = new Property(1, int.class, "icon", false, "ICON");
        public final static Property Title = new Property(2, int.class, "title", false, "TITLE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Open = new Property(4, boolean.class, "open", false, "OPEN");
    }

    public NotificationEntityDao(DaoConfig config) {
        super(config);
    }

    public NotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
     * against a database that already has the table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ICON\" INTEGER NOT NULL ," + // 1: icon
                "\"TITLE\" INTEGER NOT NULL ," + // 2: title
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"OPEN\" INTEGER NOT NULL );"); // 4: open
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationEntity entity) {
        // Clearing first makes any parameter left unbound NULL, so a null id lets SQLite assign
        // the next AUTOINCREMENT key instead of reusing the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIcon());
        stmt.bindLong(3, entity.getTitle());
        stmt.bindLong(4, entity.getType());
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(5, entity.getOpen() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIcon());
        stmt.bindLong(3, entity.getTitle());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getOpen() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the key is the first of
        // them; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationEntity readEntity(Cursor cursor, int offset) {
        return new NotificationEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // icon
                cursor.getInt(offset + 2), // title
                cursor.getInt(offset + 3), // type
                cursor.getShort(offset + 4) != 0 // open
        );
    }

    @Override
    public void readEntity(Cursor cursor, NotificationEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIcon(cursor.getInt(offset + 1));
        entity.setTitle(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        // Any non-zero stored value reads back as true.
        entity.setOpen(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences entity, so unlike getKey it needs a non-null argument.
     */
    @Override
    public boolean hasKey(NotificationEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
