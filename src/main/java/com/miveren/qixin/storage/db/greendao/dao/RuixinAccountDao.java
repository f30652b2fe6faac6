/*
 * Stores RuixinAccount objects as rows of the RUIXIN_ACCOUNT SQLite table through greenDAO's
 * AbstractDao, keyed by a Long tableId. Twelve columns keep one order across Properties,
 * createTable, the bind positions 1 to 12 and the cursor offsets 0 to 11. Most fields are Strings
 * in TEXT columns, but isLogined and accountType sit in INTEGER columns. The Boolean is written as
 * 1 or 0 and read back as true for any non-zero value, while the Integer is widened to a long on
 * bind and read with getInt. Inserts bind through bindValues and get their key back through
 * updateKeyAfterInsert, and queries rebuild entities with readEntity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RuixinAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RUIXIN_ACCOUNT".
*/
public class RuixinAccountDao extends AbstractDao<RuixinAccount, Long> {

    /**
     * DaoConfig reads this constant, while createTable and dropTable repeat the name, so a rename
     * must update all three.
     */
    public static final String TABLENAME = "RUIXIN_ACCOUNT";

    /**
     * Properties of entity RuixinAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each first argument is the ordinal, which doubles as the cursor offset; the bind
         * position is the ordinal plus one, so CompanyName, ordinal 11, binds at 12.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Application = new Property(1, String.class, "application", false, "APPLICATION");
        public final static Property UniqName = new Property(2, String.class, "uniqName", false, "UNIQ_NAME");
        public final static Property LoginName = new Property(3, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property IdCard = new Property(4, String.class, "idCard", false, "ID_CARD");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property ServiceName = new Property(6, String.class, "serviceName", false, "SERVICE_NAME");
        public final static Property AccountDomain = new Property(7, String.class, "accountDomain", false, "ACCOUNT_DOMAIN");
        /**
         * Declared Boolean but kept in an INTEGER column, because SQLite has no boolean type.
         */
        public final static Property IsLogined = new Property(8, Boolean.class, "isLogined", false, "IS_LOGINED");
        /**
         * The Integer type accepts null, which is stored as NULL, not as 0.
         */
        public final static Property AccountType = new Property(9, Integer.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property CompanyId = new Property(10, String.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(11, String.class, "companyName", false, "COMPANY_NAME");
    }

    public RuixinAccountDao(DaoConfig config) {
        super(config);
    }
    
    public RuixinAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix, when requested, makes repeated creation a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_LOGINED and ACCOUNT_TYPE are the only INTEGER columns besides the key; all others are
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RUIXIN_ACCOUNT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"APPLICATION\" TEXT," + // 1: application
                "\"UNIQ_NAME\" TEXT," + // 2: uniqName
                "\"LOGIN_NAME\" TEXT," + // 3: loginName
                "\"ID_CARD\" TEXT," + // 4: idCard
                "\"PASSWORD\" TEXT," + // 5: password
                "\"SERVICE_NAME\" TEXT," + // 6: serviceName
                "\"ACCOUNT_DOMAIN\" TEXT," + // 7: accountDomain
                "\"IS_LOGINED\" INTEGER," + // 8: isLogined
                "\"ACCOUNT_TYPE\" INTEGER," + // 9: accountType
                "\"COMPANY_ID\" TEXT," + // 10: companyId
                "\"COMPANY_NAME\" TEXT);"); // 11: companyName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false the DROP fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUIXIN_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RuixinAccount entity) {
        // Clearing is needed because null fields are skipped, not bound; on a reused statement
        // they would otherwise keep the prior account's values.
        stmt.clearBindings();
 
        // A null tableId leaves position 1 NULL so that SQLite assigns the id; a set id is stored
        // as given.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String application = entity.getApplication();
        if (application != null) {
            stmt.bindString(2, application);
        }
 
        String uniqName = entity.getUniqName();
        if (uniqName != null) {
            stmt.bindString(3, uniqName);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(4, loginName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(5, idCard);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(7, serviceName);
        }
 
        String accountDomain = entity.getAccountDomain();
        if (accountDomain != null) {
            stmt.bindString(8, accountDomain);
        }
 
        Boolean isLogined = entity.getIsLogined();
        if (isLogined != null) {
            // true binds 1 and false binds 0, while null, skipped above, stays NULL, so all three
            // states survive a round trip.
            stmt.bindLong(9, isLogined ? 1L: 0L);
        }
 
        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            // The Integer is unboxed and widened to long; any int value fits, so -1 binds as -1.
            stmt.bindLong(10, accountType);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }
    }

    /**
     * This overload must mirror the DatabaseStatement overload position for position, including
     * the 1/0 boolean encoding.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RuixinAccount entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String application = entity.getApplication();
        if (application != null) {
            stmt.bindString(2, application);
        }
 
        String uniqName = entity.getUniqName();
        if (uniqName != null) {
            stmt.bindString(3, uniqName);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(4, loginName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(5, idCard);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(7, serviceName);
        }
 
        String accountDomain = entity.getAccountDomain();
        if (accountDomain != null) {
            stmt.bindString(8, accountDomain);
        }
 
        Boolean isLogined = entity.getIsLogined();
        if (isLogined != null) {
            stmt.bindLong(9, isLogined ? 1L: 0L);
        }
 
        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindLong(10, accountType);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset; a NULL key gives null rather than getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RuixinAccount readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 companyName comes from
        // column 11. isLogined is true for any non-zero value such as 1 or 2, false for 0, and
        // null for NULL.
        RuixinAccount entity = new RuixinAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // application
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uniqName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idCard
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serviceName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // accountDomain
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isLogined
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // accountType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // companyId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // companyName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RuixinAccount entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplication(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniqName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdCard(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccountDomain(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Follows the same rule as the constructor path: non-zero reads as true, 0 as false, and
        // NULL as null rather than false.
        entity.setIsLogined(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        // getInt covers the int range that was bound, so any stored accountType reads back
        // unchanged.
        entity.setAccountType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCompanyId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompanyName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RuixinAccount entity, long rowId) {
        // Copies SQLite's row id into tableId so that later updates and deletes can locate the
        // row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RuixinAccount entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RuixinAccount entity) {
        // Needs a non-null entity; returns true once tableId is set, either by the caller or after
        // insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
