/*
 * Maps DialEntity objects to the DIAL_ENTITY table for greenDAO: DDL in createTable and dropTable,
 * statement binding in the two bindValues overloads, and cursor reading in readKey and the
 * readEntity overloads. The two boolean fields travel as INTEGER 0 or 1 and are converted on bind
 * and on read. Column positions must match across the Properties ordinals, the CREATE TABLE order,
 * the bind indexes (ordinal plus one) and the cursor offsets. The autoincremented _id is the key
 * and is written back to the entity after each insert.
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
 * GreenDao表格 DIAL_ENTITY: 表盘
 */
public class DialEntityDao extends AbstractDao<DialEntity, Long> {

    public static final String TABLENAME = "DIAL_ENTITY";

    /**
     * Ordinals 0 to 8 are the column positions used by every read and bind below; a new field
     * means appending the next ordinal everywhere.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsDefault = new Property(1, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property IsSend = new Property(2, boolean.class, "isSend", false, "IS_SEND");
        public final static Property BinFileName = new Property(3, String.class, "binFileName", false, "BIN_FILE_NAME");
        public final static Property BinFilePath = new Property(4, String.class, "binFilePath", false, "BIN_FILE_PATH");
        public final static Property ImageFileName = new Property(5, String.class, "imageFileName", false, "IMAGE_FILE_NAME");
        public final static Property ImageFilePath = new Property(6, String.class, "imageFilePath", false, "IMAGE_FILE_PATH");
        public final static Property WearType = new Property(7, String.class, "wearType", false, "WEAR_TYPE");
        public final static Property IsUpload = new Property(8, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public DialEntityDao(DaoConfig config) {
        super(config);
    }

    public DialEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_DEFAULT and IS_SEND are declared INTEGER because SQLite has no boolean type; they and
        // IS_UPLOAD are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 1: isDefault
                "\"IS_SEND\" INTEGER NOT NULL ," + // 2: isSend
                "\"BIN_FILE_NAME\" TEXT ," + // 3: binFileName
                "\"BIN_FILE_PATH\" TEXT ," + // 4: binFilePath
                "\"IMAGE_FILE_NAME\" TEXT ," + // 5: imageFileName
                "\"IMAGE_FILE_PATH\" TEXT ," + // 6: imageFilePath
                "\"WEAR_TYPE\" TEXT ," + // 7: wearType
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 8: isUpload
    }

    /**
     * IF EXISTS is added only when asked for; DaoMaster's upgrade path passes true.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAL_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DialEntity entity) {
        // Cleared first, so the nullable columns skipped below bind as NULL rather than keeping an
        // earlier entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving _id unbound when it is null lets SQLite pick the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans are written as 1 for true and 0 for false; for example, a dial with isDefault
        // true and isSend false binds 1 at position 2 and 0 at position 3.
        stmt.bindLong(2, entity.getIsDefault() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsSend() ? 1L : 0L);
        String binFileName = entity.getBinFileName();
        if (binFileName != null) {
            stmt.bindString(4, binFileName);
        }
        String binFilePath = entity.getBinFilePath();
        if (binFilePath != null) {
            stmt.bindString(5, binFilePath);
        }
        String imageFileName = entity.getImageFileName();
        if (imageFileName != null) {
            stmt.bindString(6, imageFileName);
        }
        String imageFilePath = entity.getImageFilePath();
        if (imageFilePath != null) {
            stmt.bindString(7, imageFilePath);
        }
        String wearType = entity.getWearType();
        if (wearType != null) {
            stmt.bindString(8, wearType);
        }
        // Position 9 is the last column; parameter positions run one ahead of the property
        // ordinals.
        stmt.bindLong(9, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DialEntity entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's Database wrapper; both must change
        // together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsDefault() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsSend() ? 1L : 0L);
        String binFileName = entity.getBinFileName();
        if (binFileName != null) {
            stmt.bindString(4, binFileName);
        }
        String binFilePath = entity.getBinFilePath();
        if (binFilePath != null) {
            stmt.bindString(5, binFilePath);
        }
        String imageFileName = entity.getImageFileName();
        if (imageFileName != null) {
            stmt.bindString(6, imageFileName);
        }
        String imageFilePath = entity.getImageFilePath();
        if (imageFilePath != null) {
            stmt.bindString(7, imageFilePath);
        }
        String wearType = entity.getWearType();
        if (wearType != null) {
            stmt.bindString(8, wearType);
        }
        stmt.bindLong(9, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL _id yields null rather than whatever getLong returns for
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DialEntity readEntity(Cursor cursor, int offset) {
        // Booleans are rebuilt with getShort != 0, so a stored 1 becomes true and 0 becomes false;
        // any other non-zero value also reads as true.
        return new DialEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isDefault
                cursor.getShort(offset + 2) != 0, // isSend
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // binFileName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // binFilePath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageFileName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageFilePath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wearType
                cursor.getInt(offset + 8) // isUpload
        );
    }

    @Override
    public void readEntity(Cursor cursor, DialEntity entity, int offset) {
        // In-place counterpart of the constructor form, with the same offsets and the same
        // non-zero test for the two flags.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsDefault(cursor.getShort(offset + 1) != 0);
        entity.setIsSend(cursor.getShort(offset + 2) != 0);
        entity.setBinFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBinFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWearType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DialEntity entity, long rowId) {
        // Stores the SQLite row id in the entity, so the caller's object carries its key after an
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DialEntity entity) {
        // Accepts null: a null entity and one never inserted both give null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DialEntity entity) {
        // Throws on a null entity; false means no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update dial rows that are already stored.
        return true;
    }
}
