/*
 * Runs queries and writes on greenDAO entity beans, and tells listeners when a bean of a given
 * class is inserted, updated or deleted. Listeners are registered per fully qualified class name
 * and held through weak references. A listener that is no longer reachable elsewhere is dropped
 * the next time its list is walked. Each write finds the listeners by the bean's runtime class
 * name. It calls action only on those whose isAllowed accepts the matching action kind. init must
 * run before any other method, since it creates both the listener map and the DaoManager.
 */
package com.miveren.qixin.module.manager.dbmanager;

import android.content.Context;
import android.util.ArrayMap;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class DbManager extends RuixinBaseModuleManager {

    private DaoManager daoManager;
    /**
     * Keys come from Class.getName(), so a bean of a subclass reaches only listeners registered
     * under the subclass name, not under its parent's.
     */
    private Map<String, List<WeakReference<DBAction>>> dbActionMap;

    @Override
    public void init(Context context, IRuixinIM imEngine) {
        super.init(context, imEngine);
        dbActionMap = new ArrayMap<>();
        daoManager = new DaoManager();
        daoManager.init(context);
        daoManager.getDaoSession();
    }

    /**
     * insert asks listeners about C, update about U and delete about D; no method here passes R.
     */
    public enum DataBaseAction{
        C,R,U,D
    }

    /**
     * action receives the bean itself: after the write for insert and update, before it for
     * delete.
     */
    public interface DBAction{

        boolean isAllowed(DataBaseAction act);

        <T> void action(T bean);
    }

    /**
     * Registering the same listener twice adds two entries, so it is called twice per matching
     * write.
     */
    public void registerDBAction(String classFullName, DBAction dbAction){
        if(!dbActionMap.containsKey(classFullName)){
            dbActionMap.put(classFullName, new ArrayList<WeakReference<DBAction>>());
        }
        dbActionMap.get(classFullName).add(new WeakReference<DBAction>(dbAction));
    }

    /**
     * Removes only the first entry that refers to dbAction by identity and stops there. Cleared
     * references met before it are pruned on the way; entries after the match are not scanned. An
     * unknown class name is a no-op.
     */
    public void unregisterDBAction(String classFullName, DBAction dbAction){
        if(!dbActionMap.containsKey(classFullName)){
            return;
        }
        List<WeakReference<DBAction>> list = dbActionMap.get(classFullName);
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).get() == null){
                list.remove(i);
                i--;
            } else if(list.get(i).get() == dbAction){
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Binds the id as text to a raw clause on the TABLE_ID column; for example, 42 binds "42".
     * Returns the first match, or null when none or a null list comes back.
     */
    public <T> T queryByTableId(long tableId, Class<T> clazz) {
        List<T> list = daoManager.getDaoSession().queryRaw(clazz,
                "where TABLE_ID = ?", tableId + "");
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The query builder ANDs cond with every extra condition.
     */
    public <T> List<T> queryByCondition(Class<T> clazz, WhereCondition cond, WhereCondition... condMore){
        return daoManager.getDaoSession().queryBuilder(clazz).where(cond, condMore).list();
    }

    public <T> List<T> queryByCondition(Class<T> clazz, Property orderAscProperty, WhereCondition cond, WhereCondition... condMore){
        return daoManager.getDaoSession().queryBuilder(clazz).where(cond, condMore).orderAsc(orderAscProperty).list();
    }

    /**
     * Returns the row id from the session insert. Listeners run afterwards on the calling thread,
     * so if the insert throws, none is called.
     */
    public <T> long insert(T bean){
        long result = daoManager.getDaoSession().insert(bean);
        if(dbActionMap.containsKey(bean.getClass().getName())){
            List<WeakReference<DBAction>> list = dbActionMap.get(bean.getClass().getName());
            for (int i = 0; i < list.size(); i++) {
                DBAction dbAction = list.get(i).get();
                if(dbAction == null){
                    // Stepping i back keeps the next entry from being skipped. For [A, cleared,
                    // B], i=1 removes the cleared one, B slides to index 1, and i-- followed by
                    // i++ visits it.
                    list.remove(i);
                    i--;
                }else if(dbAction.isAllowed(DataBaseAction.C)) {
                    dbAction.action(bean);
                }
            }
        }
        return result;
    }

    public <T> void update(T bean){
        daoManager.getDaoSession().update(bean);
        if(dbActionMap.containsKey(bean.getClass().getName())){
            List<WeakReference<DBAction>> list = dbActionMap.get(bean.getClass().getName());
            for (int i = 0; i < list.size(); i++) {
                DBAction dbAction = list.get(i).get();
                if(dbAction == null){
                    list.remove(i);
                    i--;
                }else if(dbAction.isAllowed(DataBaseAction.U)) {
                    dbAction.action(bean);
                }
            }
        }
    }

    /**
     * Listeners run before the row is removed, so they see the bean while it is still stored. If a
     * listener throws, the delete does not happen.
     */
    public <T> void delete(T bean){
        if(dbActionMap.containsKey(bean.getClass().getName())){
            List<WeakReference<DBAction>> list = dbActionMap.get(bean.getClass().getName());
            for (int i = 0; i < list.size(); i++) {
                DBAction dbAction = list.get(i).get();
                if(dbAction == null){
                    list.remove(i);
                    i--;
                }else if(dbAction.isAllowed(DataBaseAction.D)) {
                    dbAction.action(bean);
                }
            }
        }
        daoManager.getDaoSession().delete(bean);
    }

}
