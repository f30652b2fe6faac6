/*
 * Reads and writes MailAccountConfigEntity objects in the MAIL_ACCOUNT_CONFIG_ENTITY table for
 * greenDAO's AbstractDao, keyed by an auto-increment TABLE_ID. Besides the key, the table holds
 * four text columns and an INTEGER port. bindValues fills parameters 1 to 6 from the entity.
 * readKey and both readEntity methods read columns offset to offset+5 in the same order, so
 * Properties, the schema and these methods must change together. After an insert,
 * updateKeyAfterInsert stores the row id in the entity, and getKey and hasKey rely on that value.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MailAccountConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAIL_ACCOUNT_CONFIG_ENTITY".
*/
public class MailAccountConfigEntityDao extends AbstractDao<MailAccountConfigEntity, Long> {

    /**
     * Kept apart from the literal names inside the CREATE and DROP SQL, so renaming requires
     * changing all of them.
     */
    public static final String TABLENAME = "MAIL_ACCOUNT_CONFIG_ENTITY";

    /**
     * Properties of entity MailAccountConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * tableId at ordinal 0 is the primary key, and the five later ordinals match the schema's
         * column order.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property MailAddress = new Property(2, String.class, "mailAddress", false, "MAIL_ADDRESS");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Host = new Property(4, String.class, "host", false, "HOST");
        /**
         * Integer rather than int lets port be absent, in which case it is stored and read back as
         * NULL/null.
         */
        public final static Property Port = new Property(5, Integer.class, "port", false, "PORT");
    }

    public MailAccountConfigEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MailAccountConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement includes IF NOT EXISTS, so running it again on the
        // same database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID becomes SQLite's rowid with AUTOINCREMENT: an insert with it NULL gets a new
        // id, and ids of deleted rows are not reused. Only PORT is INTEGER; the other value
        // columns are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_ACCOUNT_CONFIG_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"MAIL_ADDRESS\" TEXT," + // 2: mailAddress
                "\"PASSWORD\" TEXT," + // 3: password
                "\"HOST\" TEXT," + // 4: host
                "\"PORT\" INTEGER);"); // 5: port
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false this statement fails if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_ACCOUNT_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailAccountConfigEntity entity) {
        // Clearing first guarantees that skipped null fields reach the database as NULL instead of
        // repeating earlier values.
        stmt.clearBindings();
 
        // An unset tableId stays NULL in parameter 1, which lets SQLite assign the key on insert.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String mailAddress = entity.getMailAddress();
        if (mailAddress != null) {
            stmt.bindString(3, mailAddress);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
 
        // port is widened to long for bindLong, so 993 is stored as the integer 993, and a null
        // port leaves parameter 6 NULL.
        Integer port = entity.getPort();
        if (port != null) {
            stmt.bindLong(6, port);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MailAccountConfigEntity entity) {
        // A copy of the DatabaseStatement overload for Android's SQLiteStatement, with the same
        // indexes 1 to 6 and the same null checks.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String mailAddress = entity.getMailAddress();
        if (mailAddress != null) {
            stmt.bindString(3, mailAddress);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
 
        Integer port = entity.getPort();
        if (port != null) {
            stmt.bindLong(6, port);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull keeps a NULL key from being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MailAccountConfigEntity readEntity(Cursor cursor, int offset) {
        // offset shifts all six reads, so with offset 2, host comes from column 6 and port from
        // column 7.
        MailAccountConfigEntity entity = new MailAccountConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mailAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // host
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // port
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MailAccountConfigEntity entity, int offset) {
        // Overwrites all six fields in place, setting a field to null where its column is NULL.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MailAccountConfigEntity entity, long rowId) {
        // The returned rowId equals TABLE_ID, since the column aliases the rowid, and stores the
        // key in the entity.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MailAccountConfigEntity entity) {
        // A null entity gives back a null key.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailAccountConfigEntity entity) {
        // A null tableId marks an entity that has not been stored yet. A null entity is not
        // accepted here.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class set keys and column values on existing instances
        // through their setters.
        return true;
    }
    
}
