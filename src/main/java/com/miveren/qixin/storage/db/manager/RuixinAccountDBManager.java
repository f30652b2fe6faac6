package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.RuixinAccountDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The accounts that signed in on this device, one row per login name. The row still marked as
 * logged in is the one that auto-login uses.
 */
public class RuixinAccountDBManager {
    private static RuixinAccountDBManager INSTANCE;
    private DaoSession daoSession;

    public RuixinAccountDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static RuixinAccountDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RuixinAccountDBManager(context);
        }
        return INSTANCE;
    }

    /** The latest account still marked as logged in, or null. */
    public RuixinAccount queryAutoLoginAccount() {
        List<RuixinAccount> accounts = daoSession.queryBuilder(RuixinAccount.class)
                .where(RuixinAccountDao.Properties.IsLogined.eq(true))
                .orderDesc(RuixinAccountDao.Properties.TableId).list();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** Every stored account, oldest first. */
    public List<RuixinAccount> queryAllAccount() {
        return daoSession.queryBuilder(RuixinAccount.class).orderAsc(RuixinAccountDao.Properties.TableId).list();
    }

    /**
     * Writes the account over the row of the same login name, or adds it. Returns the row's table
     * id, or -1 when the write fails.
     */
    public long insertOrUpdateAccount(RuixinAccount account) {
        try {
            List<RuixinAccount> same = daoSession.queryBuilder(RuixinAccount.class)
                    .where(RuixinAccountDao.Properties.LoginName.eq(account.getLoginName()))
                    .orderDesc(RuixinAccountDao.Properties.TableId).list();
            if (same.isEmpty()) {
                return daoSession.insert(account);
            }
            account.setTableId(same.get(0).getTableId());
            daoSession.update(account);
            return account.getTableId();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Updates the row by its table id; a failed write is dropped. */
    public void updateAccountSafely(RuixinAccount account) {
        try {
            if (account.getTableId() != null) {
                daoSession.update(account);
            }
        } catch (Exception ignored) {
        }
    }

    public void updateAccountPsw(Long tableId, String password) {
        RuixinAccount account = tableId == null ? null : daoSession.load(RuixinAccount.class, tableId);
        if (account != null) {
            account.setPassword(password);
            daoSession.update(account);
        }
    }

    public void updateAccountMajorCompany(Long tableId, String companyId, String companyName) {
        RuixinAccount account = tableId == null ? null : daoSession.load(RuixinAccount.class, tableId);
        if (account != null) {
            account.setCompanyId(companyId);
            account.setCompanyName(companyName);
            daoSession.update(account);
        }
    }

    /** Keeps only the newest row of this login name. */
    public void deleteRedundancyAccount(String loginName) {
        List<RuixinAccount> same = daoSession.queryBuilder(RuixinAccount.class)
                .where(RuixinAccountDao.Properties.LoginName.eq(loginName))
                .orderDesc(RuixinAccountDao.Properties.TableId).list();
        for (int i = 1; i < same.size(); i++) {
            daoSession.delete(same.get(i));
        }
    }
}
