/*
 * Maps DeviceEntity objects to rows of the DEVICE_ENTITY table for greenDAO. Entity fields go out
 * through bindValues into statement slots 1 to 6 and come back from cursor columns offset to
 * offset+5. Both follow the order fixed by Properties and createTable, and the row id assigned on
 * insert is written back into the entity.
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
 * GreenDao设备数据表格
 */

public class DeviceEntityDao extends AbstractDao<DeviceEntity, Long> {

    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * 实体类的属性
     */
    public static class Properties {

        /**
         * Ordinals 0 to 5 give each field's column position; bind slots are ordinal plus one, and
         * id maps to the _id key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Notes = new Property(1, int.class, "notes", false, "NOTES");
        public final static Property NotesStr = new Property(2, String.class, "notesStr", false, "NOTES_STR");
        public final static Property IsSwitch = new Property(3, int.class, "isSwitch", false, "IS_SWITCH");
        public final static Property IsOpen = new Property(4, boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }

    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表格
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and NOTES_STR accept NULL; a null id on insert lets SQLite assign the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTES\" INTEGER NOT NULL ," + // 1: notes
                "\"NOTES_STR\" TEXT," + // 2: notesStr
                "\"IS_SWITCH\" INTEGER NOT NULL ," + // 3: isSwitch
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 4: isOpen
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /**
     * 删除表格
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        // Statements are reused, so clearing first matters: a null id or notesStr is left unbound
        // and so goes in as NULL, instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotes());

        String notesStr = entity.getNotesStr();
        if (notesStr != null) {
            stmt.bindString(3, notesStr);
        }
        stmt.bindLong(4, entity.getIsSwitch());
        // The boolean is stored as 1 or 0 and read back with any nonzero value meaning true.
        stmt.bindLong(5, entity.getIsOpen() ? 1L : 0L);
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Same binding as above for greenDAO's own statement wrapper; the two methods must stay in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotes());

        String notesStr = entity.getNotesStr();
        if (notesStr != null) {
            stmt.bindString(3, notesStr);
        }
        stmt.bindLong(4, entity.getIsSwitch());
        stmt.bindLong(5, entity.getIsOpen() ? 1L : 0L);
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row; the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+5 in table order, so with offset 0 type comes from
        // column 5; only id and notesStr are checked for NULL, as the other columns are NOT NULL.
        DeviceEntity entity = new DeviceEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // notes
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notesStr
                cursor.getInt(offset + 3), // isSwitch
                cursor.getShort(offset + 4) != 0, // isOpen
                cursor.getInt(offset + 5) // type
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Refills an existing entity from the same columns, keeping the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotes(cursor.getInt(offset + 1));
        entity.setNotesStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSwitch(cursor.getInt(offset + 3));
        entity.setIsOpen(cursor.getShort(offset + 4) != 0);
        entity.setType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // After insert the generated row id, say 7, becomes the entity's id and is also the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceEntity entity) {
        // An entity counts as stored once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks these entities as changeable in place, which matches updateKeyAfterInsert
        // writing the id into the object.
        return true;
    }

}
