/*
 * Answers whether an account has already collected a page by counting favorite rows that match
 * account, origin id, origin type and URL in the shared greenDAO session. Each instance is built
 * with new and initialises DaoManager with the context before taking its session.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.FavoriteEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

/**
 * The pages each account collected, known by where they came from (origin id and type) and URL.
 */
public class RXDBFavoriteManager {
    private DaoSession daoSession;

    public RXDBFavoriteManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public boolean isFavorite(String account, String originId, int originType, String url) {
        // String.valueOf turns a null id or URL into the text "null", so such a call matches only
        // rows that store that text. Any count above zero gives true.
        return daoSession.getFavoriteEntityDao().queryBuilder().where(FavoriteEntityDao.Properties.Account.eq(account),
                FavoriteEntityDao.Properties.OriginId.eq(String.valueOf(originId)), FavoriteEntityDao.Properties.OriginType.eq(originType),
                FavoriteEntityDao.Properties.Url.eq(String.valueOf(url))).count() > 0;
    }
}
