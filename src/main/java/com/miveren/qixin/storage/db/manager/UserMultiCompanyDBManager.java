/*
 * Holds the rows that link an account to its companies, in the shared greenDAO session. Unlike the
 * other managers it takes no context and does not call init on DaoManager, so it uses whatever
 * session DaoManager already holds. Lists are written with insertInTx and cleared per account with
 * deleteEntitiesByJid. queryMajorEntityWithJid picks one company from the stored rows.
 */
package com.miveren.qixin.storage.db.manager;

import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.UserMultiCompanyDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The companies a user belongs to, one of them marked as the major one.
 */
public class UserMultiCompanyDBManager {
    private static UserMultiCompanyDBManager INSTANCE;
    private DaoSession daoSession;

    public UserMultiCompanyDBManager() {
        daoSession = DaoManager.getInstance().getDaoSession();
    }

    public static UserMultiCompanyDBManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserMultiCompanyDBManager();
        }
        return INSTANCE;
    }

    public void deleteEntitiesByJid(String account) {
        // buildDelete runs one DELETE for all rows of the account. Because nothing is detached,
        // entities already loaded in the session cache stay there.
        daoSession.getUserMultiCompanyDao().queryBuilder()
                .where(UserMultiCompanyDao.Properties.Account.eq(account)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertEntities(List<UserMultiCompany> companies) {
        // All companies are inserted in one transaction, with no check for rows already stored.
        daoSession.getUserMultiCompanyDao().insertInTx(companies);
    }

    /** The user's major company; the first one stored when none is marked. Null without rows. */
    public UserMultiCompany queryMajorEntityWithJid(String account) {
        List<UserMultiCompany> companies = daoSession.queryBuilder(UserMultiCompany.class)
                .where(UserMultiCompanyDao.Properties.Account.eq(account))
                .orderAsc(UserMultiCompanyDao.Properties.TableId).list();
        // Example: rows A, B (major) and C in table id order give B; with none marked, A. A null
        // getMajor counts as not major.
        for (UserMultiCompany company : companies) {
            if (Boolean.TRUE.equals(company.getMajor())) {
                return company;
            }
        }
        return companies.isEmpty() ? null : companies.get(0);
    }
}
