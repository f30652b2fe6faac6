/*
 * Lazily opens one greenDAO database through MyGreenDaoOpenHelper under AppConfig.DB_NAME and
 * hands out a single DaoMaster and DaoSession over it. The master, session and singleton are
 * static fields, so every caller shares the same connection and session whichever instance it
 * holds. getDaoSession builds the master first when needed. CloseConnection nulls both, so the
 * next get call reopens the database and makes a new session. clean deletes all rows of five
 * message entity tables through the current session.
 */
package com.miveren.qixin.storage.db.greendao.manager;

import android.app.Application;
import android.content.Context;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.greendao.dao.DaoMaster;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.helper.MyGreenDaoOpenHelper;
import com.miveren.qixin.utils.global.AppConfig;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Desc GreenDao操作数据库dao管理类
 */

public class DaoManager extends Application {
    private static final String TAG = DaoManager.class.getSimpleName();
    private static DaoMaster daomaster;
    private static DaoSession daoSession;
    private Context context;
    /**
     * Written only inside the synchronized getInstance; volatile makes the new instance visible to
     * other threads.
     */
    private static volatile DaoManager manager;
    private static DaoMaster.DevOpenHelper helper;

    //初始化上下文
    public void init(Context context) {
        this.context = context;
    }

    //线程安全的懒汉模式,获取单例对象
    public static synchronized DaoManager getInstance() {
        if (manager == null) {
            manager = new DaoManager();
        }
        return manager;
    }

    //判断是否存在数据库，如果没有则创建数据库，若存在数据库则返回DaoMaster实例
    public DaoMaster getDaoMaster() {
        if (daomaster == null) {
            // If init was never called, the application context from RuixinApp is used instead.
            if (context == null){
                context = RuixinApp.getContext();
            }
            // This helper is a local variable, separate from the static helper field that
            // CloseHelper checks.
            MyGreenDaoOpenHelper helper = new MyGreenDaoOpenHelper(context, AppConfig.DB_NAME, null);
            // getWritableDatabase opens the database, letting the helper create or upgrade it
            // first.
            daomaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daomaster;
    }

    //完成对数据库添加、删除、修改、查询操作,仅仅是的一个接口
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daomaster == null) {
                daomaster = getDaoMaster();
            }
            // The session is cached, so all callers share its identity scope until ColseDaoSession
            // clears it.
            daoSession = daomaster.newSession();
        }
        return daoSession;
    }

    //关闭基本连接和会话
    public void CloseConnection() {
        // The database is closed before the session is cleared; both fields end up null.
        CloseHelper();
        ColseDaoSession();
    }

    public void CloseHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        if (daomaster != null) {
            daomaster.getDatabase().close();
            // Setting null makes the next getDaoMaster reopen the database.
            daomaster = null;
        }
    }

    public void ColseDaoSession() {
        if (daoSession != null) {
            // clear empties the session's cached entities before the reference is dropped.
            daoSession.clear();
            daoSession = null;
        }
    }

    //开启debug模式,输出SQL语句及参数
    public void SetDebug() {
        // These are static flags on QueryBuilder, so they turn on SQL logging for every query in
        // the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    //清除数据
    public void clean() {
        // daoSession must already exist from an earlier getDaoSession call, because this method
        // reads the field and does not create it.
        daoSession.deleteAll(RecentMessage.class);
        daoSession.deleteAll(BaseChatMessage.class);
        daoSession.deleteAll(TextContent.class);
        daoSession.deleteAll(FileContent.class);
        daoSession.deleteAll(PubSubItemContent.class);
    }
}
