/*
 * Ties the DAOs listed here to one SQLite database at schema version 110. The static
 * createAllTables and dropAllTables call each DAO's createTable or dropTable in turn. The
 * constructor registers the same DAO classes, so each gets a config in daoConfigMap, which
 * newSession hands to every DaoSession it builds. OpenHelper builds all tables when a new database
 * is created, and DevOpenHelper answers a version change by dropping and recreating every table,
 * losing all stored rows. A new DAO has to be added to the create, drop and register lists to be
 * built, removed and configured.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 110): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to OpenHelper. When a stored database carries a lower
     * version, the helper's onUpgrade runs; with DevOpenHelper, going from 109 to 110 wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 110;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same flag applies to every table. With false, the first table that already exists
        // makes execSQL throw, and the tables after it in this list are not created.
        FriendBeanDao.createTable(db, ifNotExists);
        BacklogBeanDao.createTable(db, ifNotExists);
        BaseChatMessageDao.createTable(db, ifNotExists);
        CustomIconInfoEntityDao.createTable(db, ifNotExists);
        CustomPageEntityDao.createTable(db, ifNotExists);
        DefaultDepartmentEntityDao.createTable(db, ifNotExists);
        DepartmentsEntityDao.createTable(db, ifNotExists);
        FavoriteEntityDao.createTable(db, ifNotExists);
        FileContentDao.createTable(db, ifNotExists);
        FileEntityDao.createTable(db, ifNotExists);
        FileTransferConfigDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        MailAccountConfigEntityDao.createTable(db, ifNotExists);
        MailAttachEntityDao.createTable(db, ifNotExists);
        MailCatalogEntityDao.createTable(db, ifNotExists);
        MailContactsEntityDao.createTable(db, ifNotExists);
        MailInfoEntityDao.createTable(db, ifNotExists);
        MsgNotificationEntityDao.createTable(db, ifNotExists);
        MySubApplicationDao.createTable(db, ifNotExists);
        PubSubAttentionDao.createTable(db, ifNotExists);
        PubSubEntityDao.createTable(db, ifNotExists);
        PubSubItemContentDao.createTable(db, ifNotExists);
        RecentMessageDao.createTable(db, ifNotExists);
        RosterEntityDao.createTable(db, ifNotExists);
        RosterGroupEntityDao.createTable(db, ifNotExists);
        RuiXinCallContentDao.createTable(db, ifNotExists);
        RuiXinStatisticReportDao.createTable(db, ifNotExists);
        RuixinAccountDao.createTable(db, ifNotExists);
        ScheduleEntityDao.createTable(db, ifNotExists);
        ShareContentDao.createTable(db, ifNotExists);
        StatisticReportDao.createTable(db, ifNotExists);
        StepCountEntityDao.createTable(db, ifNotExists);
        SubAppTabEntityDao.createTable(db, ifNotExists);
        SubApplicationDao.createTable(db, ifNotExists);
        SubApplicationCategoryDao.createTable(db, ifNotExists);
        SubApplicationRecentDao.createTable(db, ifNotExists);
        SubApplicationStatisticsDao.createTable(db, ifNotExists);
        SubApplicationUnreadNumEntityDao.createTable(db, ifNotExists);
        TextContentDao.createTable(db, ifNotExists);
        TypeNumberDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserMultiCompanyDao.createTable(db, ifNotExists);
        VCardContentDao.createTable(db, ifNotExists);
        WorkBenchBannerEntityDao.createTable(db, ifNotExists);
        WorkBenchEntityDao.createTable(db, ifNotExists);
        MissionEntityDao.createTable(db, ifNotExists);
        BacklogInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Runs in the same order as createAllTables. With ifExists true, tables that were never
        // created are skipped instead of raising an error.
        FriendBeanDao.dropTable(db, ifExists);
        BacklogBeanDao.dropTable(db, ifExists);
        BaseChatMessageDao.dropTable(db, ifExists);
        CustomIconInfoEntityDao.dropTable(db, ifExists);
        CustomPageEntityDao.dropTable(db, ifExists);
        DefaultDepartmentEntityDao.dropTable(db, ifExists);
        DepartmentsEntityDao.dropTable(db, ifExists);
        FavoriteEntityDao.dropTable(db, ifExists);
        FileContentDao.dropTable(db, ifExists);
        FileEntityDao.dropTable(db, ifExists);
        FileTransferConfigDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        MailAccountConfigEntityDao.dropTable(db, ifExists);
        MailAttachEntityDao.dropTable(db, ifExists);
        MailCatalogEntityDao.dropTable(db, ifExists);
        MailContactsEntityDao.dropTable(db, ifExists);
        MailInfoEntityDao.dropTable(db, ifExists);
        MsgNotificationEntityDao.dropTable(db, ifExists);
        MySubApplicationDao.dropTable(db, ifExists);
        PubSubAttentionDao.dropTable(db, ifExists);
        PubSubEntityDao.dropTable(db, ifExists);
        PubSubItemContentDao.dropTable(db, ifExists);
        RecentMessageDao.dropTable(db, ifExists);
        RosterEntityDao.dropTable(db, ifExists);
        RosterGroupEntityDao.dropTable(db, ifExists);
        RuiXinCallContentDao.dropTable(db, ifExists);
        RuiXinStatisticReportDao.dropTable(db, ifExists);
        RuixinAccountDao.dropTable(db, ifExists);
        ScheduleEntityDao.dropTable(db, ifExists);
        ShareContentDao.dropTable(db, ifExists);
        StatisticReportDao.dropTable(db, ifExists);
        StepCountEntityDao.dropTable(db, ifExists);
        SubAppTabEntityDao.dropTable(db, ifExists);
        SubApplicationDao.dropTable(db, ifExists);
        SubApplicationCategoryDao.dropTable(db, ifExists);
        SubApplicationRecentDao.dropTable(db, ifExists);
        SubApplicationStatisticsDao.dropTable(db, ifExists);
        SubApplicationUnreadNumEntityDao.dropTable(db, ifExists);
        TextContentDao.dropTable(db, ifExists);
        TypeNumberDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UserMultiCompanyDao.dropTable(db, ifExists);
        VCardContentDao.dropTable(db, ifExists);
        WorkBenchBannerEntityDao.dropTable(db, ifExists);
        WorkBenchEntityDao.dropTable(db, ifExists);
        MissionEntityDao.dropTable(db, ifExists);
        BacklogInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the database file named name, creating it if needed; on a version
        // mismatch DevOpenHelper's drop-everything onUpgrade runs at this point.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the default Session identity scope from newSession().
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass stores the database and version before any registration. Each
        // registerDaoClass call then adds a DaoConfig for that DAO class to daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FriendBeanDao.class);
        registerDaoClass(BacklogBeanDao.class);
        registerDaoClass(BaseChatMessageDao.class);
        registerDaoClass(CustomIconInfoEntityDao.class);
        registerDaoClass(CustomPageEntityDao.class);
        registerDaoClass(DefaultDepartmentEntityDao.class);
        registerDaoClass(DepartmentsEntityDao.class);
        registerDaoClass(FavoriteEntityDao.class);
        registerDaoClass(FileContentDao.class);
        registerDaoClass(FileEntityDao.class);
        registerDaoClass(FileTransferConfigDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(MailAccountConfigEntityDao.class);
        registerDaoClass(MailAttachEntityDao.class);
        registerDaoClass(MailCatalogEntityDao.class);
        registerDaoClass(MailContactsEntityDao.class);
        registerDaoClass(MailInfoEntityDao.class);
        registerDaoClass(MsgNotificationEntityDao.class);
        registerDaoClass(MySubApplicationDao.class);
        registerDaoClass(PubSubAttentionDao.class);
        registerDaoClass(PubSubEntityDao.class);
        registerDaoClass(PubSubItemContentDao.class);
        registerDaoClass(RecentMessageDao.class);
        registerDaoClass(RosterEntityDao.class);
        registerDaoClass(RosterGroupEntityDao.class);
        registerDaoClass(RuiXinCallContentDao.class);
        registerDaoClass(RuiXinStatisticReportDao.class);
        registerDaoClass(RuixinAccountDao.class);
        registerDaoClass(ScheduleEntityDao.class);
        registerDaoClass(ShareContentDao.class);
        registerDaoClass(StatisticReportDao.class);
        registerDaoClass(StepCountEntityDao.class);
        registerDaoClass(SubAppTabEntityDao.class);
        registerDaoClass(SubApplicationDao.class);
        registerDaoClass(SubApplicationCategoryDao.class);
        registerDaoClass(SubApplicationRecentDao.class);
        registerDaoClass(SubApplicationStatisticsDao.class);
        registerDaoClass(SubApplicationUnreadNumEntityDao.class);
        registerDaoClass(TextContentDao.class);
        registerDaoClass(TypeNumberDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserMultiCompanyDao.class);
        registerDaoClass(VCardContentDao.class);
        registerDaoClass(WorkBenchBannerEntityDao.class);
        registerDaoClass(WorkBenchEntityDao.class);
        registerDaoClass(MissionEntityDao.class);
        registerDaoClass(BacklogInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, entities loaded through one session are cached by key,
        // so the same row gives back the same object within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching scope, for example IdentityScopeType.None to skip the
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is what the helper compares with the version stored in the database
            // file to decide between create, upgrade or nothing.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A brand-new database has no tables, so plain CREATE TABLE (ifNotExists false) is
            // used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped with ifExists true and then rebuilt through onCreate, so
            // every stored row is lost on any version change, whatever oldVersion and newVersion
            // are.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
