/*
 * Builds the greenDAO schema, version 1, for the tables of this package and hands out sessions
 * over one database. createAllTables and dropAllTables run each DAO's DDL in one fixed list. The
 * constructor registers the same DAO classes so sessions can create them, and newSession passes
 * the shared database and the registered configs to a DaoSession. OpenHelper ties this to
 * Android's open and upgrade lifecycle.
 */
package com.dorsaren.commonsdk.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * GreenDao数据库: the schema of the health module's tables and the sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper; raising it makes an existing database run
     * onUpgrade, and every row stored in these tables is lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * A new table needs its createTable call here, its registerDaoClass call in the constructor
     * and its dropTable call in dropAllTables; otherwise it is missing from new databases or from
     * sessions.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BleActivityEntityDao.createTable(db, ifNotExists);
        BleBloodOxygenEntityDao.createTable(db, ifNotExists);
        BleBloodPressureEntityDao.createTable(db, ifNotExists);
        BleHeartRateEntityDao.createTable(db, ifNotExists);
        BleHrvEntityDao.createTable(db, ifNotExists);
        BleLocationEntityDao.createTable(db, ifNotExists);
        BlePressureEntityDao.createTable(db, ifNotExists);
        BleSleepEntityDao.createTable(db, ifNotExists);
        BleTemperatureEntityDao.createTable(db, ifNotExists);
        BleWorkOutEntityDao.createTable(db, ifNotExists);
        ContactEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        DialEntityDao.createTable(db, ifNotExists);
        MainCardEntityDao.createTable(db, ifNotExists);
        NotificationEntityDao.createTable(db, ifNotExists);
        SportLocationEntityDao.createTable(db, ifNotExists);
        StepsEntityDao.createTable(db, ifNotExists);
        WeightEntityDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, tables that are already missing are skipped; with false, the first
     * missing table throws and the remaining drops do not run.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        BleActivityEntityDao.dropTable(db, ifExists);
        BleBloodOxygenEntityDao.dropTable(db, ifExists);
        BleBloodPressureEntityDao.dropTable(db, ifExists);
        BleHeartRateEntityDao.dropTable(db, ifExists);
        BleHrvEntityDao.dropTable(db, ifExists);
        BleLocationEntityDao.dropTable(db, ifExists);
        BlePressureEntityDao.dropTable(db, ifExists);
        BleSleepEntityDao.dropTable(db, ifExists);
        BleTemperatureEntityDao.dropTable(db, ifExists);
        BleWorkOutEntityDao.dropTable(db, ifExists);
        ContactEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        DialEntityDao.dropTable(db, ifExists);
        MainCardEntityDao.dropTable(db, ifExists);
        NotificationEntityDao.dropTable(db, ifExists);
        SportLocationEntityDao.dropTable(db, ifExists);
        StepsEntityDao.dropTable(db, ifExists);
        WeightEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase, so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass builds that DAO's config from its Properties into daoConfigMap,
        // which newSession hands to every DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BleActivityEntityDao.class);
        registerDaoClass(BleBloodOxygenEntityDao.class);
        registerDaoClass(BleBloodPressureEntityDao.class);
        registerDaoClass(BleHeartRateEntityDao.class);
        registerDaoClass(BleHrvEntityDao.class);
        registerDaoClass(BleLocationEntityDao.class);
        registerDaoClass(BlePressureEntityDao.class);
        registerDaoClass(BleSleepEntityDao.class);
        registerDaoClass(BleTemperatureEntityDao.class);
        registerDaoClass(BleWorkOutEntityDao.class);
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(DialEntityDao.class);
        registerDaoClass(MainCardEntityDao.class);
        registerDaoClass(NotificationEntityDao.class);
        registerDaoClass(SportLocationEntityDao.class);
        registerDaoClass(StepsEntityDao.class);
        registerDaoClass(WeightEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With Session identity scope, an entity loaded twice by the same key within one session
        // comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to skip the entity
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; a later schema version drops and recreates them.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version given here is compared with the one stored in the database file to
            // choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes ifNotExists false, so a table that already exists here makes the CREATE
            // statement fail.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true so that a table absent in the old version does not abort
            // the upgrade, then rebuilds the full current schema; oldVersion and newVersion are
            // not consulted.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
