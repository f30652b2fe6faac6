/*
 * Serves user cards from two levels: an in-memory map and the UserInfo table, with a per-id fetch
 * time deciding when the server must be asked again. A server fetch stores the card in both places
 * and then records the time; the callback form runs on the shared thread pool and answers a stored
 * card when the fetch fails. cache and lastUpdate are cleared separately, so clearing one leaves
 * the other, and logout clears both.
 */
package com.miveren.qixin.module.manager.contact;

import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.IContact;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.greendao.dao.UserInfoDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Users' cards: fetched from the server (ruixin.contacts.user.getvcard), kept in the database and
 * in memory; a card is fetched again once an hour, or when forced.
 */
public class VCardManager extends RuixinBaseModuleManager {

    /**
     * One hour in milliseconds: 3600 × 1000 = 3,600,000.
     */
    private static final long REFRESH_MILLIS = 3600 * 1000L;
    private static final String TAG = "vcard";

    private final IContact api;
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();
    /**
     * Time of the last server fetch per id; only fetches made since creation or the last clear
     * count.
     */
    private final Map<String, Long> lastUpdate = new ConcurrentHashMap<>();

    public VCardManager(IContact api) {
        this.api = api;
    }

    /** The card, from memory or the database while fresh, else from the server. */
    public UserInfo getUserInfo(String id) throws IOException, ServiceErrorException {
        return getUserInfo(id, false);
    }

    /** As getUserInfo(id), for a caller that names itself (its tag). */
    public UserInfo getUserInfo(String tag, String id) throws IOException, ServiceErrorException {
        return getUserInfo(id);
    }

    /**
     * The companies of a card's list (a JSON array of objects with "company_id") that the
     * signed-in user belongs to as well.
     */
    public List<String> intersectionMultiCompany(String multiCompanyList) {
        List<String> shared = new java.util.ArrayList<>();
        // Null or empty input gives an empty list without parsing.
        if (multiCompanyList == null || multiCompanyList.isEmpty()) {
            return shared;
        }
        List<String> mine = new java.util.ArrayList<>();
        // Collects the signed-in user's own company ids from the multi-company manager.
        for (com.miveren.qixin.storage.db.entity.UserMultiCompany company
                : com.miveren.qixin.service.manager.RuixinInstance.getInstance().getUserMultiCompanyManager().getCompanies()) {
            mine.add(company.getCompanyId());
        }
        com.alibaba.fastjson.JSONArray list = com.alibaba.fastjson.JSON.parseArray(multiCompanyList);
        for (int i = 0; i < list.size(); i++) {
            // Order follows the card's list, and a company listed twice there is added twice.
            String id = list.getJSONObject(i).getString("company_id");
            if (mine.contains(id)) {
                shared.add(id);
            }
        }
        return shared;
    }

    private UserInfo getUserInfo(String id, boolean force) throws IOException, ServiceErrorException {
        Long at = lastUpdate.get(id);
        // The memory copy is used only when not forced, a fetch time exists and it is under an
        // hour old. Example: fetched 59 minutes ago returns the cached card; 61 minutes ago, or
        // after clearLastUpdateTime, goes to the server. A fresh time without a memory copy, as
        // after clearCache, also goes to the server.
        if (!force && at != null && System.currentTimeMillis() - at < REFRESH_MILLIS) {
            UserInfo known = cache.get(id);
            if (known != null) {
                return known;
            }
        }
        UserInfo user = api.getVCard(TAG, userId(), id);
        // A null answer becomes an error, so this method never returns null.
        if (user == null) {
            throw new ServiceErrorException(-1, "no card for " + id);
        }
        // The card is saved before the time is recorded, so if saving throws no time is kept and
        // the next call fetches again.
        save(user);
        lastUpdate.put(id, System.currentTimeMillis());
        return user;
    }

    /** In the background; a stored card is the answer when the server cannot be reached. */
    public void getUserInfo(String id, boolean force, IResultCallback<UserInfo> callback) {
        // Runs on the shared pool, and the callback is called on that pool thread.
        RuixinThreadPool.getPool().execute(() -> {
            try {
                callback.onResult(getUserInfo(id, force));
            } catch (IOException | ServiceErrorException e) {
                // On failure the stored card, memory first then database, is answered however old
                // it is; the error goes out only when none is stored, with code -1 for errors
                // other than ServiceErrorException.
                UserInfo stored = getUserFromDB(id);
                if (stored != null) {
                    callback.onResult(stored);
                } else {
                    callback.onError(e instanceof ServiceErrorException ? ((ServiceErrorException) e).getErrorCode() : -1, e.getMessage());
                }
            }
        });
    }

    public Observable<UserInfo> getUserInfoRx(String id) {
        // fromCallable defers the lookup until subscription and delivers its exceptions as
        // onError.
        return Observable.fromCallable(() -> getUserInfo(id));
    }

    public Observable<UserInfo> getUserInfoServerRx(String id) {
        return Observable.fromCallable(() -> getUserInfo(id, true));
    }

    public UserInfo getUserFromDB(String id) {
        // Memory first with no freshness check; a card read from the database is not put into the
        // memory map.
        UserInfo known = cache.get(id);
        if (known != null) {
            return known;
        }
        List<UserInfo> list = DaoManager.getInstance().getDaoSession().queryBuilder(UserInfo.class)
                .where(UserInfoDao.Properties.Username.eq(id)).list();
        // When several rows share the username, the first returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    public void getUserFromDB(String id, IResultCallback<UserInfo> callback) {
        RuixinThreadPool.getPool().execute(() -> callback.onResult(getUserFromDB(id)));
    }

    /**
     * synchronized so saves on this manager run one at a time between reading the old row and
     * writing. The new card takes over the old row's table id, so insertOrReplace overwrites that
     * row instead of adding another; with no old row the id is null and a new row is added.
     */
    private synchronized void save(UserInfo user) {
        List<UserInfo> old = DaoManager.getInstance().getDaoSession().queryBuilder(UserInfo.class)
                .where(UserInfoDao.Properties.Username.eq(user.getUsername())).list();
        user.setTableId(old.isEmpty() ? null : old.get(0).getTableId());
        DaoManager.getInstance().getDaoSession().insertOrReplace(user);
        cache.put(user.getUsername(), user);
    }

    public void clearCache() {
        cache.clear();
    }

    public void clearLastUpdateTime(String id) {
        lastUpdate.remove(id);
    }

    public void clearAllLastUpdateTime() {
        lastUpdate.clear();
    }

    @Override
    public void onLogout(String userId) {
        // Clearing both maps keeps the next user from getting the previous user's cards or fetch
        // times.
        super.onLogout(userId);
        cache.clear();
        lastUpdate.clear();
    }
}
