/*
 * Maps MainCardEntity objects to the MAIN_CARD_ENTITY table for greenDAO. createTable and
 * dropTable run the DDL, and the two bindValues overloads bind an entity's six fields to statement
 * parameters. readKey and the readEntity overloads rebuild entities from a cursor row starting at
 * a given offset. The Properties ordinals, the CREATE TABLE column order, the bind positions
 * (ordinal plus one) and the cursor offsets must stay aligned, and after an insert the new _id is
 * copied back to the entity.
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
 * GreenDao首页卡片表格
 */
public class MainCardEntityDao extends AbstractDao<MainCardEntity, Long> {

    public static final String TABLENAME = "MAIN_CARD_ENTITY";

    /**
     * The ordinal order here is the column order that every bind and read below uses.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property SportType = new Property(3, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
    }

    public MainCardEntityDao(DaoConfig config) {
        super(config);
    }

    public MainCardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SORT, TIME and SPORT_TYPE are NOT NULL because they are primitives, while DATA and LABEL
        // accept NULL; without ifNotExists, a second call on the same database fails because the
        // table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_CARD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SORT\" INTEGER NOT NULL ," + // 1: sort
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 3: sportType
                "\"DATA\" TEXT," + // 4: data
                "\"LABEL\" TEXT);"); // 5: label
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_CARD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainCardEntity entity) {
        // Clears earlier values, so a null data or label is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id means NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The three primitives are always bound; getSort and getSportType widen from int to long
        // with no change in value.
        stmt.bindLong(2, entity.getSort());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getSportType());
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainCardEntity entity) {
        // Same bindings as the DatabaseStatement overload above; keep the two identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSort());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getSportType());
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull guards the key column, so an absent id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainCardEntity readEntity(Cursor cursor, int offset) {
        // Columns 1 to 3 are read without null checks because the schema declares them NOT NULL;
        // columns 0, 4 and 5 are checked.
        return new MainCardEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sort
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // sportType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // label
        );
    }

    @Override
    public void readEntity(Cursor cursor, MainCardEntity entity, int offset) {
        // Overwrites every field of the given object from the row, at the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.getInt(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSportType(cursor.getInt(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MainCardEntity entity, long rowId) {
        // Writes the inserted row's id back, so the caller's object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainCardEntity entity) {
        // Returns null for a null entity or for one not yet saved.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MainCardEntity entity) {
        // A null entity throws NullPointerException; false means no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits in-place updates of stored card rows.
        return true;
    }
}
