/*
 * Maps SubApplication objects to the 21-column SUB_APPLICATION SQLite table for greenDAO's
 * AbstractDao, which calls the overrides here whenever it inserts, updates or loads such an
 * entity. Writes go from entity to bindValues, filling parameters 1 to 21 in the column order
 * fixed by createTable. Reads go from a cursor row to readEntity, using columns offset + 0 to
 * offset + 20 in that same order. TABLE_ID is the auto-incremented key: updateKeyAfterInsert
 * copies the generated value into the entity, and getKey and hasKey read it. Apart from the key,
 * every column accepts NULL except SUB_APP_INTERFACE_TYPE and SUB_APP_INDEX, and those two are the
 * only ones bound and read without null checks.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUB_APPLICATION".
*/
public class SubApplicationDao extends AbstractDao<SubApplication, Long> {

    public static final String TABLENAME = "SUB_APPLICATION";

    /**
     * Properties of entity SubApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n pairs with cursor column offset + n and statement parameter n + 1. For
         * example, SubAppCategoryTableId has ordinal 20, so it is read at offset + 20 and bound at
         * 21. Only TableId has the primary-key flag set.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property SubAppId = new Property(3, String.class, "subAppId", false, "SUB_APP_ID");
        public final static Property SubAppName = new Property(4, String.class, "subAppName", false, "SUB_APP_NAME");
        public final static Property SubAppIntroduct = new Property(5, String.class, "subAppIntroduct", false, "SUB_APP_INTRODUCT");
        public final static Property SubAppIcon = new Property(6, String.class, "subAppIcon", false, "SUB_APP_ICON");
        public final static Property SubAppLink = new Property(7, String.class, "subAppLink", false, "SUB_APP_LINK");
        public final static Property SubAppNotify = new Property(8, String.class, "subAppNotify", false, "SUB_APP_NOTIFY");
        /**
         * SubAppIsTop is a String held in a TEXT column, so its values are whatever strings the
         * caller stores, not a boolean.
         */
        public final static Property SubAppIsTop = new Property(9, String.class, "subAppIsTop", false, "SUB_APP_IS_TOP");
        public final static Property SubAppPackageName = new Property(10, String.class, "subAppPackageName", false, "SUB_APP_PACKAGE_NAME");
        public final static Property SubAppUrl = new Property(11, String.class, "subAppUrl", false, "SUB_APP_URL");
        public final static Property SubAppVersion = new Property(12, String.class, "subAppVersion", false, "SUB_APP_VERSION");
        public final static Property SubAppCompatibility = new Property(13, String.class, "subAppCompatibility", false, "SUB_APP_COMPATIBILITY");
        public final static Property SubAppUpdateDescription = new Property(14, String.class, "subAppUpdateDescription", false, "SUB_APP_UPDATE_DESCRIPTION");
        /**
         * SubAppInterfaceType and SubAppIndex are primitive int, matching their NOT NULL columns;
         * every other non-key property is a reference type that may be null.
         */
        public final static Property SubAppInterfaceType = new Property(15, int.class, "subAppInterfaceType", false, "SUB_APP_INTERFACE_TYPE");
        public final static Property SubAppIndex = new Property(16, int.class, "subAppIndex", false, "SUB_APP_INDEX");
        public final static Property SubGroupId = new Property(17, String.class, "subGroupId", false, "SUB_GROUP_ID");
        public final static Property Remarks = new Property(18, String.class, "remarks", false, "REMARKS");
        /**
         * LastTime and SubAppCategoryTableId are boxed Long, so a missing value round-trips as
         * null rather than 0.
         */
        public final static Property LastTime = new Property(19, Long.class, "lastTime", false, "LAST_TIME");
        /**
         * The DDL declares no foreign key on SUB_APP_CATEGORY_TABLE_ID, so SQLite does not check
         * that its value matches any other table's row.
         */
        public final static Property SubAppCategoryTableId = new Property(20, Long.class, "subAppCategoryTableId", false, "SUB_APP_CATEGORY_TABLE_ID");
    }

    public SubApplicationDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, letting this run against a database
        // that already has the table; false makes that case an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals, the bind indices and the cursor
        // offsets, so adding or reordering a column means changing all four places. An existing
        // table keeps its old layout, because IF NOT EXISTS skips creation.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APPLICATION\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"SUB_APP_ID\" TEXT," + // 3: subAppId
                "\"SUB_APP_NAME\" TEXT," + // 4: subAppName
                "\"SUB_APP_INTRODUCT\" TEXT," + // 5: subAppIntroduct
                "\"SUB_APP_ICON\" TEXT," + // 6: subAppIcon
                "\"SUB_APP_LINK\" TEXT," + // 7: subAppLink
                "\"SUB_APP_NOTIFY\" TEXT," + // 8: subAppNotify
                "\"SUB_APP_IS_TOP\" TEXT," + // 9: subAppIsTop
                "\"SUB_APP_PACKAGE_NAME\" TEXT," + // 10: subAppPackageName
                "\"SUB_APP_URL\" TEXT," + // 11: subAppUrl
                "\"SUB_APP_VERSION\" TEXT," + // 12: subAppVersion
                "\"SUB_APP_COMPATIBILITY\" TEXT," + // 13: subAppCompatibility
                "\"SUB_APP_UPDATE_DESCRIPTION\" TEXT," + // 14: subAppUpdateDescription
                "\"SUB_APP_INTERFACE_TYPE\" INTEGER NOT NULL," + // 15: subAppInterfaceType
                "\"SUB_APP_INDEX\" INTEGER NOT NULL," + // 16: subAppIndex
                "\"SUB_GROUP_ID\" TEXT," + // 17: subGroupId
                "\"REMARKS\" TEXT," + // 18: remarks
                "\"LAST_TIME\" INTEGER," + // 19: lastTime
                "\"SUB_APP_CATEGORY_TABLE_ID\" INTEGER);"); // 20: subAppCategoryTableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APPLICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplication entity) {
        // Resets all 21 parameters to NULL because the statement may be reused. The null-skipping
        // branches below rely on unbound parameters meaning NULL rather than the previous entity's
        // values.
        stmt.clearBindings();
 
        // A null tableId leaves parameter 1 NULL, so SQLite's AUTOINCREMENT picks a row id larger
        // than any it has used for this table; a non-null tableId is written as given.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(4, subAppId);
        }
 
        String subAppName = entity.getSubAppName();
        if (subAppName != null) {
            stmt.bindString(5, subAppName);
        }
 
        String subAppIntroduct = entity.getSubAppIntroduct();
        if (subAppIntroduct != null) {
            stmt.bindString(6, subAppIntroduct);
        }
 
        String subAppIcon = entity.getSubAppIcon();
        if (subAppIcon != null) {
            stmt.bindString(7, subAppIcon);
        }
 
        String subAppLink = entity.getSubAppLink();
        if (subAppLink != null) {
            stmt.bindString(8, subAppLink);
        }
 
        String subAppNotify = entity.getSubAppNotify();
        if (subAppNotify != null) {
            stmt.bindString(9, subAppNotify);
        }
 
        String subAppIsTop = entity.getSubAppIsTop();
        if (subAppIsTop != null) {
            stmt.bindString(10, subAppIsTop);
        }
 
        String subAppPackageName = entity.getSubAppPackageName();
        if (subAppPackageName != null) {
            stmt.bindString(11, subAppPackageName);
        }
 
        String subAppUrl = entity.getSubAppUrl();
        if (subAppUrl != null) {
            stmt.bindString(12, subAppUrl);
        }
 
        String subAppVersion = entity.getSubAppVersion();
        if (subAppVersion != null) {
            stmt.bindString(13, subAppVersion);
        }
 
        String subAppCompatibility = entity.getSubAppCompatibility();
        if (subAppCompatibility != null) {
            stmt.bindString(14, subAppCompatibility);
        }
 
        String subAppUpdateDescription = entity.getSubAppUpdateDescription();
        if (subAppUpdateDescription != null) {
            stmt.bindString(15, subAppUpdateDescription);
        }
 
        // Both int getters are bound unconditionally at 16 and 17, matching the NOT NULL columns;
        // bindLong widens each int to long.
        stmt.bindLong(16, entity.getSubAppInterfaceType());
 
        stmt.bindLong(17, entity.getSubAppIndex());
 
        String subGroupId = entity.getSubGroupId();
        if (subGroupId != null) {
            stmt.bindString(18, subGroupId);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(19, remarks);
        }
 
        // lastTime is bound only when non-null; otherwise LAST_TIME stays NULL from clearBindings.
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(20, lastTime);
        }
 
        // Parameter 21 is the last one and must stay equal to the number of columns in the CREATE
        // TABLE above.
        Long subAppCategoryTableId = entity.getSubAppCategoryTableId();
        if (subAppCategoryTableId != null) {
            stmt.bindLong(21, subAppCategoryTableId);
        }
    }

    /**
     * Makes the same 21 bindings as the DatabaseStatement overload, on Android's SQLiteStatement.
     * Any change to one overload must be made in the other, or the two write paths store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplication entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(4, subAppId);
        }
 
        String subAppName = entity.getSubAppName();
        if (subAppName != null) {
            stmt.bindString(5, subAppName);
        }
 
        String subAppIntroduct = entity.getSubAppIntroduct();
        if (subAppIntroduct != null) {
            stmt.bindString(6, subAppIntroduct);
        }
 
        String subAppIcon = entity.getSubAppIcon();
        if (subAppIcon != null) {
            stmt.bindString(7, subAppIcon);
        }
 
        String subAppLink = entity.getSubAppLink();
        if (subAppLink != null) {
            stmt.bindString(8, subAppLink);
        }
 
        String subAppNotify = entity.getSubAppNotify();
        if (subAppNotify != null) {
            stmt.bindString(9, subAppNotify);
        }
 
        String subAppIsTop = entity.getSubAppIsTop();
        if (subAppIsTop != null) {
            stmt.bindString(10, subAppIsTop);
        }
 
        String subAppPackageName = entity.getSubAppPackageName();
        if (subAppPackageName != null) {
            stmt.bindString(11, subAppPackageName);
        }
 
        String subAppUrl = entity.getSubAppUrl();
        if (subAppUrl != null) {
            stmt.bindString(12, subAppUrl);
        }
 
        String subAppVersion = entity.getSubAppVersion();
        if (subAppVersion != null) {
            stmt.bindString(13, subAppVersion);
        }
 
        String subAppCompatibility = entity.getSubAppCompatibility();
        if (subAppCompatibility != null) {
            stmt.bindString(14, subAppCompatibility);
        }
 
        String subAppUpdateDescription = entity.getSubAppUpdateDescription();
        if (subAppUpdateDescription != null) {
            stmt.bindString(15, subAppUpdateDescription);
        }
 
        stmt.bindLong(16, entity.getSubAppInterfaceType());
 
        stmt.bindLong(17, entity.getSubAppIndex());
 
        String subGroupId = entity.getSubGroupId();
        if (subGroupId != null) {
            stmt.bindString(18, subGroupId);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(19, remarks);
        }
 
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(20, lastTime);
        }
 
        Long subAppCategoryTableId = entity.getSubAppCategoryTableId();
        if (subAppCategoryTableId != null) {
            stmt.bindLong(21, subAppCategoryTableId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset + 0, returning null when it is NULL, without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplication readEntity(Cursor cursor, int offset) {
        // With offset 5, for example, tableId comes from column 5 and subAppCategoryTableId from
        // column 25; the offset lets the row sit after other columns in the cursor.
        SubApplication entity = new SubApplication( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subAppId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subAppName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subAppIntroduct
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subAppIcon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subAppLink
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subAppNotify
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subAppIsTop
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // subAppPackageName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subAppUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subAppVersion
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // subAppCompatibility
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // subAppUpdateDescription
            cursor.getInt(offset + 15), // subAppInterfaceType
            cursor.getInt(offset + 16), // subAppIndex
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // subGroupId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remarks
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // lastTime
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // subAppCategoryTableId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplication entity, int offset) {
        // Overwrites every field of an existing instance, tableId included, from the same column
        // positions as the constructing readEntity; a NULL in any nullable column sets its field
        // to null.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubAppName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubAppIntroduct(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubAppIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubAppLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubAppNotify(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubAppIsTop(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubAppPackageName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubAppUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSubAppVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSubAppCompatibility(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubAppUpdateDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The two NOT NULL int columns are read with getInt and no isNull check, as in the
        // constructing readEntity.
        entity.setSubAppInterfaceType(cursor.getInt(offset + 15));
        entity.setSubAppIndex(cursor.getInt(offset + 16));
        entity.setSubGroupId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemarks(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Long columns use getLong, so LAST_TIME keeps its full 64-bit value.
        entity.setLastTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSubAppCategoryTableId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplication entity, long rowId) {
        // rowId is the TABLE_ID SQLite assigned to the inserted row; writing it back means a later
        // update or delete of this same object targets that row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplication entity) {
        // Returns a null key for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplication entity) {
        // Calls getTableId() on entity without a null check, so entity must be non-null; returns
        // false while tableId is null.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao set fields on existing instances, as
        // updateKeyAfterInsert and the in-place readEntity require.
        return true;
    }
    
}
