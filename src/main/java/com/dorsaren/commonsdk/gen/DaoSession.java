/*
 * Builds and holds one data access object for each of eighteen entity tables, all on the database
 * handed to the superclass. The constructor works in three fixed passes. It clones each table's
 * config from the shared map and sets up its identity scope, then builds each DAO from that config
 * with this session as owner, then registers every DAO under its entity class. That registration
 * lets the generic methods inherited from AbstractDaoSession find the right DAO for an entity. The
 * per-table configs stay in fields so clear can empty every identity scope, and typed getters hand
 * out the DAOs.
 */
package com.dorsaren.commonsdk.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao管理者
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One private config per table, each a clone of the shared map entry; the identity scope set
     * up on it lives here, so clear reaches it without touching the map.
     */
    private final DaoConfig bleActivityEntityDaoConfig;
    private final DaoConfig bleBloodOxygenEntityDaoConfig;
    private final DaoConfig bleBloodPressureEntityDaoConfig;
    private final DaoConfig bleHeartRateEntityDaoConfig;
    private final DaoConfig bleHrvEntityDaoConfig;
    private final DaoConfig bleLocationEntityDaoConfig;
    private final DaoConfig blePressureEntityDaoConfig;
    private final DaoConfig bleSleepEntityDaoConfig;
    private final DaoConfig bleTemperatureEntityDaoConfig;
    private final DaoConfig bleWorkOutEntityDaoConfig;
    private final DaoConfig contactEntityDaoConfig;
    private final DaoConfig deviceEntityDaoConfig;
    private final DaoConfig dialEntityDaoConfig;
    private final DaoConfig mainCardEntityDaoConfig;
    private final DaoConfig notificationEntityDaoConfig;
    private final DaoConfig sportLocationEntityDaoConfig;
    private final DaoConfig stepsEntityDaoConfig;
    private final DaoConfig weightEntityDaoConfig;

    /**
     * Each DAO is built once in the constructor and handed out by its getter, so every caller of
     * one session shares the same instance and its identity scope.
     */
    private final BleActivityEntityDao bleActivityEntityDao;
    private final BleBloodOxygenEntityDao bleBloodOxygenEntityDao;
    private final BleBloodPressureEntityDao bleBloodPressureEntityDao;
    private final BleHeartRateEntityDao bleHeartRateEntityDao;
    private final BleHrvEntityDao bleHrvEntityDao;
    private final BleLocationEntityDao bleLocationEntityDao;
    private final BlePressureEntityDao blePressureEntityDao;
    private final BleSleepEntityDao bleSleepEntityDao;
    private final BleTemperatureEntityDao bleTemperatureEntityDao;
    private final BleWorkOutEntityDao bleWorkOutEntityDao;
    private final ContactEntityDao contactEntityDao;
    private final DeviceEntityDao deviceEntityDao;
    private final DialEntityDao dialEntityDao;
    private final MainCardEntityDao mainCardEntityDao;
    private final NotificationEntityDao notificationEntityDao;
    private final SportLocationEntityDao sportLocationEntityDao;
    private final StepsEntityDao stepsEntityDao;
    private final WeightEntityDao weightEntityDao;

    /**
     * The map must hold an entry for each of the eighteen DAO classes used below; a missing key
     * makes get return null, the clone call then throws NullPointerException and the session is
     * never built. The type argument picks one identity scope kind applied to every table.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up by initIdentityScope on this session's own copy,
        // so another session built from the same map gets its own scope instead of sharing cached
        // entities.
        bleActivityEntityDaoConfig = daoConfigMap.get(BleActivityEntityDao.class).clone();
        bleActivityEntityDaoConfig.initIdentityScope(type);

        bleBloodOxygenEntityDaoConfig = daoConfigMap.get(BleBloodOxygenEntityDao.class).clone();
        bleBloodOxygenEntityDaoConfig.initIdentityScope(type);

        bleBloodPressureEntityDaoConfig = daoConfigMap.get(BleBloodPressureEntityDao.class).clone();
        bleBloodPressureEntityDaoConfig.initIdentityScope(type);

        bleHeartRateEntityDaoConfig = daoConfigMap.get(BleHeartRateEntityDao.class).clone();
        bleHeartRateEntityDaoConfig.initIdentityScope(type);

        bleHrvEntityDaoConfig = daoConfigMap.get(BleHrvEntityDao.class).clone();
        bleHrvEntityDaoConfig.initIdentityScope(type);

        bleLocationEntityDaoConfig = daoConfigMap.get(BleLocationEntityDao.class).clone();
        bleLocationEntityDaoConfig.initIdentityScope(type);

        blePressureEntityDaoConfig = daoConfigMap.get(BlePressureEntityDao.class).clone();
        blePressureEntityDaoConfig.initIdentityScope(type);

        bleSleepEntityDaoConfig = daoConfigMap.get(BleSleepEntityDao.class).clone();
        bleSleepEntityDaoConfig.initIdentityScope(type);

        bleTemperatureEntityDaoConfig = daoConfigMap.get(BleTemperatureEntityDao.class).clone();
        bleTemperatureEntityDaoConfig.initIdentityScope(type);

        bleWorkOutEntityDaoConfig = daoConfigMap.get(BleWorkOutEntityDao.class).clone();
        bleWorkOutEntityDaoConfig.initIdentityScope(type);

        contactEntityDaoConfig = daoConfigMap.get(ContactEntityDao.class).clone();
        contactEntityDaoConfig.initIdentityScope(type);

        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);

        dialEntityDaoConfig = daoConfigMap.get(DialEntityDao.class).clone();
        dialEntityDaoConfig.initIdentityScope(type);

        mainCardEntityDaoConfig = daoConfigMap.get(MainCardEntityDao.class).clone();
        mainCardEntityDaoConfig.initIdentityScope(type);

        notificationEntityDaoConfig = daoConfigMap.get(NotificationEntityDao.class).clone();
        notificationEntityDaoConfig.initIdentityScope(type);

        sportLocationEntityDaoConfig = daoConfigMap.get(SportLocationEntityDao.class).clone();
        sportLocationEntityDaoConfig.initIdentityScope(type);

        stepsEntityDaoConfig = daoConfigMap.get(StepsEntityDao.class).clone();
        stepsEntityDaoConfig.initIdentityScope(type);

        weightEntityDaoConfig = daoConfigMap.get(WeightEntityDao.class).clone();
        weightEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config as it stands when constructed; passing this session as the second argument
        // ties each DAO to its owning session.
        bleActivityEntityDao = new BleActivityEntityDao(bleActivityEntityDaoConfig, this);
        bleBloodOxygenEntityDao = new BleBloodOxygenEntityDao(bleBloodOxygenEntityDaoConfig, this);
        bleBloodPressureEntityDao = new BleBloodPressureEntityDao(bleBloodPressureEntityDaoConfig, this);
        bleHeartRateEntityDao = new BleHeartRateEntityDao(bleHeartRateEntityDaoConfig, this);
        bleHrvEntityDao = new BleHrvEntityDao(bleHrvEntityDaoConfig, this);
        bleLocationEntityDao = new BleLocationEntityDao(bleLocationEntityDaoConfig, this);
        blePressureEntityDao = new BlePressureEntityDao(blePressureEntityDaoConfig, this);
        bleSleepEntityDao = new BleSleepEntityDao(bleSleepEntityDaoConfig, this);
        bleTemperatureEntityDao = new BleTemperatureEntityDao(bleTemperatureEntityDaoConfig, this);
        bleWorkOutEntityDao = new BleWorkOutEntityDao(bleWorkOutEntityDaoConfig, this);
        contactEntityDao = new ContactEntityDao(contactEntityDaoConfig, this);
        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);
        dialEntityDao = new DialEntityDao(dialEntityDaoConfig, this);
        mainCardEntityDao = new MainCardEntityDao(mainCardEntityDaoConfig, this);
        notificationEntityDao = new NotificationEntityDao(notificationEntityDaoConfig, this);
        sportLocationEntityDao = new SportLocationEntityDao(sportLocationEntityDaoConfig, this);
        stepsEntityDao = new StepsEntityDao(stepsEntityDaoConfig, this);
        weightEntityDao = new WeightEntityDao(weightEntityDaoConfig, this);

        // Registration maps each entity class to its DAO, which is how inherited calls that take
        // only an entity or an entity class, such as insert or load, pick the table; an entity
        // class left out here would not be found by those calls.
        registerDao(BleActivityEntity.class, bleActivityEntityDao);
        registerDao(BleBloodOxygenEntity.class, bleBloodOxygenEntityDao);
        registerDao(BleBloodPressureEntity.class, bleBloodPressureEntityDao);
        registerDao(BleHeartRateEntity.class, bleHeartRateEntityDao);
        registerDao(BleHrvEntity.class, bleHrvEntityDao);
        registerDao(BleLocationEntity.class, bleLocationEntityDao);
        registerDao(BlePressureEntity.class, blePressureEntityDao);
        registerDao(BleSleepEntity.class, bleSleepEntityDao);
        registerDao(BleTemperatureEntity.class, bleTemperatureEntityDao);
        registerDao(BleWorkOutEntity.class, bleWorkOutEntityDao);
        registerDao(ContactEntity.class, contactEntityDao);
        registerDao(DeviceEntity.class, deviceEntityDao);
        registerDao(DialEntity.class, dialEntityDao);
        registerDao(MainCardEntity.class, mainCardEntityDao);
        registerDao(NotificationEntity.class, notificationEntityDao);
        registerDao(SportLocationEntity.class, sportLocationEntityDao);
        registerDao(StepsEntity.class, stepsEntityDao);
        registerDao(WeightEntity.class, weightEntityDao);
    }

    /**
     * Empties the identity scope of every table's config, so later loads build entity objects from
     * the database again instead of returning cached ones; stored rows are left unchanged. Each of
     * the eighteen configs is listed by hand, so a new table must be added here as well.
     */
    public void clear() {
        bleActivityEntityDaoConfig.clearIdentityScope();
        bleBloodOxygenEntityDaoConfig.clearIdentityScope();
        bleBloodPressureEntityDaoConfig.clearIdentityScope();
        bleHeartRateEntityDaoConfig.clearIdentityScope();
        bleHrvEntityDaoConfig.clearIdentityScope();
        bleLocationEntityDaoConfig.clearIdentityScope();
        blePressureEntityDaoConfig.clearIdentityScope();
        bleSleepEntityDaoConfig.clearIdentityScope();
        bleTemperatureEntityDaoConfig.clearIdentityScope();
        bleWorkOutEntityDaoConfig.clearIdentityScope();
        contactEntityDaoConfig.clearIdentityScope();
        deviceEntityDaoConfig.clearIdentityScope();
        dialEntityDaoConfig.clearIdentityScope();
        mainCardEntityDaoConfig.clearIdentityScope();
        notificationEntityDaoConfig.clearIdentityScope();
        sportLocationEntityDaoConfig.clearIdentityScope();
        stepsEntityDaoConfig.clearIdentityScope();
        weightEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the DAO instances built in the constructor; none creates a new DAO, so all
     * share this session's identity scopes.
     */
    public BleActivityEntityDao getBleActivityEntityDao() {
        return bleActivityEntityDao;
    }

    public BleBloodOxygenEntityDao getBleBloodOxygenEntityDao() {
        return bleBloodOxygenEntityDao;
    }

    public BleBloodPressureEntityDao getBleBloodPressureEntityDao() {
        return bleBloodPressureEntityDao;
    }

    public BleHeartRateEntityDao getBleHeartRateEntityDao() {
        return bleHeartRateEntityDao;
    }

    public BleHrvEntityDao getBleHrvEntityDao() {
        return bleHrvEntityDao;
    }

    public BleLocationEntityDao getBleLocationEntityDao() {
        return bleLocationEntityDao;
    }

    public BlePressureEntityDao getBlePressureEntityDao() {
        return blePressureEntityDao;
    }

    public BleSleepEntityDao getBleSleepEntityDao() {
        return bleSleepEntityDao;
    }

    public BleTemperatureEntityDao getBleTemperatureEntityDao() {
        return bleTemperatureEntityDao;
    }

    public BleWorkOutEntityDao getBleWorkOutEntityDao() {
        return bleWorkOutEntityDao;
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public DialEntityDao getDialEntityDao() {
        return dialEntityDao;
    }

    public MainCardEntityDao getMainCardEntityDao() {
        return mainCardEntityDao;
    }

    public NotificationEntityDao getNotificationEntityDao() {
        return notificationEntityDao;
    }

    public SportLocationEntityDao getSportLocationEntityDao() {
        return sportLocationEntityDao;
    }

    public StepsEntityDao getStepsEntityDao() {
        return stepsEntityDao;
    }

    /**
     * A new table needs the same set as the ones above: a config field, a DAO field, the three
     * constructor steps, a line in clear and a getter like this one.
     */
    public WeightEntityDao getWeightEntityDao() {
        return weightEntityDao;
    }
}
