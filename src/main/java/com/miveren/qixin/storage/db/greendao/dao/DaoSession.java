/*
 * Builds one data-access object (DAO) for each of 47 entity types over a single Database, so the
 * rest of the app reaches those tables through one session object. The constructor copies each
 * DAO's template DaoConfig out of the map it is given and gives each copy an identity scope of the
 * requested kind. It then builds each DAO on its copy with this session as owner, and registers
 * the DAO under its entity class with the AbstractDaoSession base. The config and DAO fields are
 * set once and never reassigned, and the getters hand out those same instances. clear() empties
 * the entity caches held by every one of those configs, which the DAOs read through, so later
 * loads stop returning objects cached before the call.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.network.model.BacklogBean;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.CustomIconInfoEntity;
import com.miveren.qixin.storage.db.entity.CustomPageEntity;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.entity.FavoriteEntity;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.FileTransferConfig;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.MailAccountConfigEntity;
import com.miveren.qixin.storage.db.entity.MailAttachEntity;
import com.miveren.qixin.storage.db.entity.MailCatalogEntity;
import com.miveren.qixin.storage.db.entity.MailContactsEntity;
import com.miveren.qixin.storage.db.entity.MailInfoEntity;
import com.miveren.qixin.storage.db.entity.MsgNotificationEntity;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.storage.db.entity.RuiXinCallContent;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.ScheduleEntity;
import com.miveren.qixin.storage.db.entity.ShareContent;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.entity.SubApplicationRecent;
import com.miveren.qixin.storage.db.entity.SubApplicationStatistics;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.entity.TypeNumber;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.entity.VCardContent;
import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;
import com.miveren.qixin.storage.db.entity.WorkBenchEntity;
import com.miveren.qixin.subapps.TODO.db.MissionEntity;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations, one for each entity DAO. Each copy holds the
     * identity scope its DAO caches entities in. They are kept as fields because clear() has to
     * reach them after construction, while each DAO only receives its config once.
     */
    private final DaoConfig friendBeanDaoConfig;
    private final DaoConfig backlogBeanDaoConfig;
    private final DaoConfig baseChatMessageDaoConfig;
    private final DaoConfig customIconInfoEntityDaoConfig;
    private final DaoConfig customPageEntityDaoConfig;
    private final DaoConfig defaultDepartmentEntityDaoConfig;
    private final DaoConfig departmentsEntityDaoConfig;
    private final DaoConfig favoriteEntityDaoConfig;
    private final DaoConfig fileContentDaoConfig;
    private final DaoConfig fileEntityDaoConfig;
    private final DaoConfig fileTransferConfigDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig mailAccountConfigEntityDaoConfig;
    private final DaoConfig mailAttachEntityDaoConfig;
    private final DaoConfig mailCatalogEntityDaoConfig;
    private final DaoConfig mailContactsEntityDaoConfig;
    private final DaoConfig mailInfoEntityDaoConfig;
    private final DaoConfig msgNotificationEntityDaoConfig;
    private final DaoConfig mySubApplicationDaoConfig;
    private final DaoConfig pubSubAttentionDaoConfig;
    private final DaoConfig pubSubEntityDaoConfig;
    private final DaoConfig pubSubItemContentDaoConfig;
    private final DaoConfig recentMessageDaoConfig;
    private final DaoConfig rosterEntityDaoConfig;
    private final DaoConfig rosterGroupEntityDaoConfig;
    private final DaoConfig ruiXinCallContentDaoConfig;
    private final DaoConfig ruiXinStatisticReportDaoConfig;
    private final DaoConfig ruixinAccountDaoConfig;
    private final DaoConfig scheduleEntityDaoConfig;
    private final DaoConfig shareContentDaoConfig;
    private final DaoConfig statisticReportDaoConfig;
    private final DaoConfig stepCountEntityDaoConfig;
    private final DaoConfig subAppTabEntityDaoConfig;
    private final DaoConfig subApplicationDaoConfig;
    private final DaoConfig subApplicationCategoryDaoConfig;
    private final DaoConfig subApplicationRecentDaoConfig;
    private final DaoConfig subApplicationStatisticsDaoConfig;
    private final DaoConfig subApplicationUnreadNumEntityDaoConfig;
    private final DaoConfig textContentDaoConfig;
    private final DaoConfig typeNumberDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userMultiCompanyDaoConfig;
    private final DaoConfig vCardContentDaoConfig;
    private final DaoConfig workBenchBannerEntityDaoConfig;
    private final DaoConfig workBenchEntityDaoConfig;
    private final DaoConfig missionEntityDaoConfig;
    /**
     * Each config field here is paired with exactly one DAO field below and one clearIdentityScope
     * call in clear(). A config left out of clear() would keep serving cached objects after the
     * others were reset.
     */
    private final DaoConfig backlogInfoDaoConfig;

    /**
     * One DAO for each entity type, each built on the config field with the same name prefix and
     * bound to this session. The getters return these exact objects, so every caller of a given
     * getter shares one DAO and its cache.
     */
    private final FriendBeanDao friendBeanDao;
    private final BacklogBeanDao backlogBeanDao;
    private final BaseChatMessageDao baseChatMessageDao;
    private final CustomIconInfoEntityDao customIconInfoEntityDao;
    private final CustomPageEntityDao customPageEntityDao;
    private final DefaultDepartmentEntityDao defaultDepartmentEntityDao;
    private final DepartmentsEntityDao departmentsEntityDao;
    private final FavoriteEntityDao favoriteEntityDao;
    private final FileContentDao fileContentDao;
    private final FileEntityDao fileEntityDao;
    private final FileTransferConfigDao fileTransferConfigDao;
    private final GroupInfoDao groupInfoDao;
    private final MailAccountConfigEntityDao mailAccountConfigEntityDao;
    private final MailAttachEntityDao mailAttachEntityDao;
    private final MailCatalogEntityDao mailCatalogEntityDao;
    private final MailContactsEntityDao mailContactsEntityDao;
    private final MailInfoEntityDao mailInfoEntityDao;
    private final MsgNotificationEntityDao msgNotificationEntityDao;
    private final MySubApplicationDao mySubApplicationDao;
    private final PubSubAttentionDao pubSubAttentionDao;
    private final PubSubEntityDao pubSubEntityDao;
    private final PubSubItemContentDao pubSubItemContentDao;
    private final RecentMessageDao recentMessageDao;
    private final RosterEntityDao rosterEntityDao;
    private final RosterGroupEntityDao rosterGroupEntityDao;
    private final RuiXinCallContentDao ruiXinCallContentDao;
    private final RuiXinStatisticReportDao ruiXinStatisticReportDao;
    private final RuixinAccountDao ruixinAccountDao;
    private final ScheduleEntityDao scheduleEntityDao;
    private final ShareContentDao shareContentDao;
    private final StatisticReportDao statisticReportDao;
    private final StepCountEntityDao stepCountEntityDao;
    private final SubAppTabEntityDao subAppTabEntityDao;
    private final SubApplicationDao subApplicationDao;
    private final SubApplicationCategoryDao subApplicationCategoryDao;
    private final SubApplicationRecentDao subApplicationRecentDao;
    private final SubApplicationStatisticsDao subApplicationStatisticsDao;
    private final SubApplicationUnreadNumEntityDao subApplicationUnreadNumEntityDao;
    private final TextContentDao textContentDao;
    private final TypeNumberDao typeNumberDao;
    private final UserInfoDao userInfoDao;
    private final UserMultiCompanyDao userMultiCompanyDao;
    private final VCardContentDao vCardContentDao;
    private final WorkBenchBannerEntityDao workBenchBannerEntityDao;
    private final WorkBenchEntityDao workBenchEntityDao;
    private final MissionEntityDao missionEntityDao;
    /**
     * All DAO fields are final and set in the constructor, so a DaoSession stays tied to the one
     * Database it was built with. Working against another database means building a new
     * DaoSession.
     */
    private final BacklogInfoDao backlogInfoDao;

    /**
     * Takes the database every DAO runs against, the identity scope kind applied to every DAO, and
     * a map from DAO class to its template DaoConfig. The map must hold an entry for each of the
     * 47 DAO classes looked up below. With a map that returns null for a missing key, the chained
     * clone() throws NullPointerException and no session is produced. The map is only read, never
     * changed, so it can be passed to several DaoSession instances in turn.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which exposes it through getDatabase() and
        // uses it for runInTx. Java requires this call before any of the field assignments below.
        super(db);

        // Cloning leaves the template in the map untouched, so the identity scope created on the
        // next line belongs to this session alone. Two sessions built from the same map therefore
        // never share cached FriendBean objects. The same clone-then-init pair repeats for each
        // config below.
        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        // With IdentityScopeType.Session the config gets a cache keyed by primary key, so loading
        // the same row twice returns the same object until clear(). With IdentityScopeType.None no
        // cache is created and each load builds a new object. greenDAO chooses between a
        // long-keyed and an object-keyed cache from the DAO's key type, not here.
        friendBeanDaoConfig.initIdentityScope(type);

        backlogBeanDaoConfig = daoConfigMap.get(BacklogBeanDao.class).clone();
        backlogBeanDaoConfig.initIdentityScope(type);

        baseChatMessageDaoConfig = daoConfigMap.get(BaseChatMessageDao.class).clone();
        baseChatMessageDaoConfig.initIdentityScope(type);

        customIconInfoEntityDaoConfig = daoConfigMap.get(CustomIconInfoEntityDao.class).clone();
        customIconInfoEntityDaoConfig.initIdentityScope(type);

        customPageEntityDaoConfig = daoConfigMap.get(CustomPageEntityDao.class).clone();
        customPageEntityDaoConfig.initIdentityScope(type);

        defaultDepartmentEntityDaoConfig = daoConfigMap.get(DefaultDepartmentEntityDao.class).clone();
        defaultDepartmentEntityDaoConfig.initIdentityScope(type);

        departmentsEntityDaoConfig = daoConfigMap.get(DepartmentsEntityDao.class).clone();
        departmentsEntityDaoConfig.initIdentityScope(type);

        favoriteEntityDaoConfig = daoConfigMap.get(FavoriteEntityDao.class).clone();
        favoriteEntityDaoConfig.initIdentityScope(type);

        fileContentDaoConfig = daoConfigMap.get(FileContentDao.class).clone();
        fileContentDaoConfig.initIdentityScope(type);

        fileEntityDaoConfig = daoConfigMap.get(FileEntityDao.class).clone();
        fileEntityDaoConfig.initIdentityScope(type);

        fileTransferConfigDaoConfig = daoConfigMap.get(FileTransferConfigDao.class).clone();
        fileTransferConfigDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        mailAccountConfigEntityDaoConfig = daoConfigMap.get(MailAccountConfigEntityDao.class).clone();
        mailAccountConfigEntityDaoConfig.initIdentityScope(type);

        mailAttachEntityDaoConfig = daoConfigMap.get(MailAttachEntityDao.class).clone();
        mailAttachEntityDaoConfig.initIdentityScope(type);

        mailCatalogEntityDaoConfig = daoConfigMap.get(MailCatalogEntityDao.class).clone();
        mailCatalogEntityDaoConfig.initIdentityScope(type);

        mailContactsEntityDaoConfig = daoConfigMap.get(MailContactsEntityDao.class).clone();
        mailContactsEntityDaoConfig.initIdentityScope(type);

        mailInfoEntityDaoConfig = daoConfigMap.get(MailInfoEntityDao.class).clone();
        mailInfoEntityDaoConfig.initIdentityScope(type);

        msgNotificationEntityDaoConfig = daoConfigMap.get(MsgNotificationEntityDao.class).clone();
        msgNotificationEntityDaoConfig.initIdentityScope(type);

        mySubApplicationDaoConfig = daoConfigMap.get(MySubApplicationDao.class).clone();
        mySubApplicationDaoConfig.initIdentityScope(type);

        pubSubAttentionDaoConfig = daoConfigMap.get(PubSubAttentionDao.class).clone();
        pubSubAttentionDaoConfig.initIdentityScope(type);

        pubSubEntityDaoConfig = daoConfigMap.get(PubSubEntityDao.class).clone();
        pubSubEntityDaoConfig.initIdentityScope(type);

        pubSubItemContentDaoConfig = daoConfigMap.get(PubSubItemContentDao.class).clone();
        pubSubItemContentDaoConfig.initIdentityScope(type);

        recentMessageDaoConfig = daoConfigMap.get(RecentMessageDao.class).clone();
        recentMessageDaoConfig.initIdentityScope(type);

        rosterEntityDaoConfig = daoConfigMap.get(RosterEntityDao.class).clone();
        rosterEntityDaoConfig.initIdentityScope(type);

        rosterGroupEntityDaoConfig = daoConfigMap.get(RosterGroupEntityDao.class).clone();
        rosterGroupEntityDaoConfig.initIdentityScope(type);

        ruiXinCallContentDaoConfig = daoConfigMap.get(RuiXinCallContentDao.class).clone();
        ruiXinCallContentDaoConfig.initIdentityScope(type);

        ruiXinStatisticReportDaoConfig = daoConfigMap.get(RuiXinStatisticReportDao.class).clone();
        ruiXinStatisticReportDaoConfig.initIdentityScope(type);

        ruixinAccountDaoConfig = daoConfigMap.get(RuixinAccountDao.class).clone();
        ruixinAccountDaoConfig.initIdentityScope(type);

        scheduleEntityDaoConfig = daoConfigMap.get(ScheduleEntityDao.class).clone();
        scheduleEntityDaoConfig.initIdentityScope(type);

        shareContentDaoConfig = daoConfigMap.get(ShareContentDao.class).clone();
        shareContentDaoConfig.initIdentityScope(type);

        statisticReportDaoConfig = daoConfigMap.get(StatisticReportDao.class).clone();
        statisticReportDaoConfig.initIdentityScope(type);

        stepCountEntityDaoConfig = daoConfigMap.get(StepCountEntityDao.class).clone();
        stepCountEntityDaoConfig.initIdentityScope(type);

        subAppTabEntityDaoConfig = daoConfigMap.get(SubAppTabEntityDao.class).clone();
        subAppTabEntityDaoConfig.initIdentityScope(type);

        subApplicationDaoConfig = daoConfigMap.get(SubApplicationDao.class).clone();
        subApplicationDaoConfig.initIdentityScope(type);

        subApplicationCategoryDaoConfig = daoConfigMap.get(SubApplicationCategoryDao.class).clone();
        subApplicationCategoryDaoConfig.initIdentityScope(type);

        subApplicationRecentDaoConfig = daoConfigMap.get(SubApplicationRecentDao.class).clone();
        subApplicationRecentDaoConfig.initIdentityScope(type);

        subApplicationStatisticsDaoConfig = daoConfigMap.get(SubApplicationStatisticsDao.class).clone();
        subApplicationStatisticsDaoConfig.initIdentityScope(type);

        subApplicationUnreadNumEntityDaoConfig = daoConfigMap.get(SubApplicationUnreadNumEntityDao.class).clone();
        subApplicationUnreadNumEntityDaoConfig.initIdentityScope(type);

        textContentDaoConfig = daoConfigMap.get(TextContentDao.class).clone();
        textContentDaoConfig.initIdentityScope(type);

        typeNumberDaoConfig = daoConfigMap.get(TypeNumberDao.class).clone();
        typeNumberDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userMultiCompanyDaoConfig = daoConfigMap.get(UserMultiCompanyDao.class).clone();
        userMultiCompanyDaoConfig.initIdentityScope(type);

        vCardContentDaoConfig = daoConfigMap.get(VCardContentDao.class).clone();
        vCardContentDaoConfig.initIdentityScope(type);

        workBenchBannerEntityDaoConfig = daoConfigMap.get(WorkBenchBannerEntityDao.class).clone();
        workBenchBannerEntityDaoConfig.initIdentityScope(type);

        workBenchEntityDaoConfig = daoConfigMap.get(WorkBenchEntityDao.class).clone();
        workBenchEntityDaoConfig.initIdentityScope(type);

        // Config entries for DAOs whose entity classes sit outside the storage entity package are
        // looked up in the same map by DAO class, like MissionEntity here and BacklogInfo next.
        // Whatever builds the map must include them too.
        missionEntityDaoConfig = daoConfigMap.get(MissionEntityDao.class).clone();
        missionEntityDaoConfig.initIdentityScope(type);

        // Last config prepared. Every config field is final and must be assigned exactly once in
        // this constructor. Adding an entity therefore needs a field, a clone-and-init pair here,
        // a DAO construction, a registerDao call, a clearIdentityScope call in clear() and a
        // getter.
        backlogInfoDaoConfig = daoConfigMap.get(BacklogInfoDao.class).clone();
        backlogInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs are ready, because an AbstractDao reads its
        // identity scope from the config when it is constructed. A DAO built before its
        // initIdentityScope call would keep no scope at all. Passing this makes the session the
        // owner each DAO reports through getSession().
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);
        backlogBeanDao = new BacklogBeanDao(backlogBeanDaoConfig, this);
        baseChatMessageDao = new BaseChatMessageDao(baseChatMessageDaoConfig, this);
        customIconInfoEntityDao = new CustomIconInfoEntityDao(customIconInfoEntityDaoConfig, this);
        customPageEntityDao = new CustomPageEntityDao(customPageEntityDaoConfig, this);
        defaultDepartmentEntityDao = new DefaultDepartmentEntityDao(defaultDepartmentEntityDaoConfig, this);
        departmentsEntityDao = new DepartmentsEntityDao(departmentsEntityDaoConfig, this);
        favoriteEntityDao = new FavoriteEntityDao(favoriteEntityDaoConfig, this);
        fileContentDao = new FileContentDao(fileContentDaoConfig, this);
        fileEntityDao = new FileEntityDao(fileEntityDaoConfig, this);
        fileTransferConfigDao = new FileTransferConfigDao(fileTransferConfigDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        mailAccountConfigEntityDao = new MailAccountConfigEntityDao(mailAccountConfigEntityDaoConfig, this);
        mailAttachEntityDao = new MailAttachEntityDao(mailAttachEntityDaoConfig, this);
        mailCatalogEntityDao = new MailCatalogEntityDao(mailCatalogEntityDaoConfig, this);
        mailContactsEntityDao = new MailContactsEntityDao(mailContactsEntityDaoConfig, this);
        mailInfoEntityDao = new MailInfoEntityDao(mailInfoEntityDaoConfig, this);
        msgNotificationEntityDao = new MsgNotificationEntityDao(msgNotificationEntityDaoConfig, this);
        mySubApplicationDao = new MySubApplicationDao(mySubApplicationDaoConfig, this);
        pubSubAttentionDao = new PubSubAttentionDao(pubSubAttentionDaoConfig, this);
        pubSubEntityDao = new PubSubEntityDao(pubSubEntityDaoConfig, this);
        pubSubItemContentDao = new PubSubItemContentDao(pubSubItemContentDaoConfig, this);
        recentMessageDao = new RecentMessageDao(recentMessageDaoConfig, this);
        rosterEntityDao = new RosterEntityDao(rosterEntityDaoConfig, this);
        rosterGroupEntityDao = new RosterGroupEntityDao(rosterGroupEntityDaoConfig, this);
        ruiXinCallContentDao = new RuiXinCallContentDao(ruiXinCallContentDaoConfig, this);
        ruiXinStatisticReportDao = new RuiXinStatisticReportDao(ruiXinStatisticReportDaoConfig, this);
        ruixinAccountDao = new RuixinAccountDao(ruixinAccountDaoConfig, this);
        scheduleEntityDao = new ScheduleEntityDao(scheduleEntityDaoConfig, this);
        shareContentDao = new ShareContentDao(shareContentDaoConfig, this);
        statisticReportDao = new StatisticReportDao(statisticReportDaoConfig, this);
        stepCountEntityDao = new StepCountEntityDao(stepCountEntityDaoConfig, this);
        subAppTabEntityDao = new SubAppTabEntityDao(subAppTabEntityDaoConfig, this);
        subApplicationDao = new SubApplicationDao(subApplicationDaoConfig, this);
        subApplicationCategoryDao = new SubApplicationCategoryDao(subApplicationCategoryDaoConfig, this);
        subApplicationRecentDao = new SubApplicationRecentDao(subApplicationRecentDaoConfig, this);
        subApplicationStatisticsDao = new SubApplicationStatisticsDao(subApplicationStatisticsDaoConfig, this);
        subApplicationUnreadNumEntityDao = new SubApplicationUnreadNumEntityDao(subApplicationUnreadNumEntityDaoConfig, this);
        textContentDao = new TextContentDao(textContentDaoConfig, this);
        typeNumberDao = new TypeNumberDao(typeNumberDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userMultiCompanyDao = new UserMultiCompanyDao(userMultiCompanyDaoConfig, this);
        vCardContentDao = new VCardContentDao(vCardContentDaoConfig, this);
        workBenchBannerEntityDao = new WorkBenchBannerEntityDao(workBenchBannerEntityDaoConfig, this);
        workBenchEntityDao = new WorkBenchEntityDao(workBenchEntityDaoConfig, this);
        missionEntityDao = new MissionEntityDao(missionEntityDaoConfig, this);
        // Last DAO built; registration below starts only once every DAO exists, although each
        // registerDao call needs only its own DAO.
        backlogInfoDao = new BacklogInfoDao(backlogInfoDaoConfig, this);

        // registerDao records the entity-class-to-DAO pair in the base class's map. That map lets
        // generic session calls such as insert(entity), update(entity), delete(entity) and
        // load(Class, key) find the right DAO from an object's class. The lookup uses the object's
        // runtime class, so an instance of a subclass would not match its parent's entry.
        registerDao(FriendBean.class, friendBeanDao);
        registerDao(BacklogBean.class, backlogBeanDao);
        registerDao(BaseChatMessage.class, baseChatMessageDao);
        registerDao(CustomIconInfoEntity.class, customIconInfoEntityDao);
        registerDao(CustomPageEntity.class, customPageEntityDao);
        registerDao(DefaultDepartmentEntity.class, defaultDepartmentEntityDao);
        registerDao(DepartmentsEntity.class, departmentsEntityDao);
        registerDao(FavoriteEntity.class, favoriteEntityDao);
        registerDao(FileContent.class, fileContentDao);
        registerDao(FileEntity.class, fileEntityDao);
        registerDao(FileTransferConfig.class, fileTransferConfigDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(MailAccountConfigEntity.class, mailAccountConfigEntityDao);
        registerDao(MailAttachEntity.class, mailAttachEntityDao);
        registerDao(MailCatalogEntity.class, mailCatalogEntityDao);
        registerDao(MailContactsEntity.class, mailContactsEntityDao);
        registerDao(MailInfoEntity.class, mailInfoEntityDao);
        registerDao(MsgNotificationEntity.class, msgNotificationEntityDao);
        registerDao(MySubApplication.class, mySubApplicationDao);
        registerDao(PubSubAttention.class, pubSubAttentionDao);
        registerDao(PubSubEntity.class, pubSubEntityDao);
        registerDao(PubSubItemContent.class, pubSubItemContentDao);
        registerDao(RecentMessage.class, recentMessageDao);
        registerDao(RosterEntity.class, rosterEntityDao);
        registerDao(RosterGroupEntity.class, rosterGroupEntityDao);
        registerDao(RuiXinCallContent.class, ruiXinCallContentDao);
        registerDao(RuiXinStatisticReport.class, ruiXinStatisticReportDao);
        registerDao(RuixinAccount.class, ruixinAccountDao);
        registerDao(ScheduleEntity.class, scheduleEntityDao);
        registerDao(ShareContent.class, shareContentDao);
        registerDao(StatisticReport.class, statisticReportDao);
        registerDao(StepCountEntity.class, stepCountEntityDao);
        registerDao(SubAppTabEntity.class, subAppTabEntityDao);
        registerDao(SubApplication.class, subApplicationDao);
        registerDao(SubApplicationCategory.class, subApplicationCategoryDao);
        registerDao(SubApplicationRecent.class, subApplicationRecentDao);
        registerDao(SubApplicationStatistics.class, subApplicationStatisticsDao);
        registerDao(SubApplicationUnreadNumEntity.class, subApplicationUnreadNumEntityDao);
        registerDao(TextContent.class, textContentDao);
        registerDao(TypeNumber.class, typeNumberDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(UserMultiCompany.class, userMultiCompanyDao);
        registerDao(VCardContent.class, vCardContentDao);
        registerDao(WorkBenchBannerEntity.class, workBenchBannerEntityDao);
        registerDao(WorkBenchEntity.class, workBenchEntityDao);
        registerDao(MissionEntity.class, missionEntityDao);
        // A second registerDao for an entity class already present would replace the earlier pair
        // in the base class's map, so each entity class appears once in this list.
        registerDao(BacklogInfo.class, backlogInfoDao);
    }
    
    /**
     * Empties the cache of each config's identity scope, so later loads through these DAOs read
     * rows from the database instead of returning objects held from earlier loads. greenDAO leaves
     * configs built with IdentityScopeType.None alone, since they have no scope. No table data is
     * touched, and objects callers already hold keep their state but are no longer the instance
     * returned for their key.
     */
    public void clear() {
        // The order of these calls does not matter: each config was cloned and given its own scope
        // in the constructor, so clearing one affects only that entity type's cache.
        friendBeanDaoConfig.clearIdentityScope();
        backlogBeanDaoConfig.clearIdentityScope();
        baseChatMessageDaoConfig.clearIdentityScope();
        customIconInfoEntityDaoConfig.clearIdentityScope();
        customPageEntityDaoConfig.clearIdentityScope();
        defaultDepartmentEntityDaoConfig.clearIdentityScope();
        departmentsEntityDaoConfig.clearIdentityScope();
        favoriteEntityDaoConfig.clearIdentityScope();
        fileContentDaoConfig.clearIdentityScope();
        fileEntityDaoConfig.clearIdentityScope();
        fileTransferConfigDaoConfig.clearIdentityScope();
        groupInfoDaoConfig.clearIdentityScope();
        mailAccountConfigEntityDaoConfig.clearIdentityScope();
        mailAttachEntityDaoConfig.clearIdentityScope();
        mailCatalogEntityDaoConfig.clearIdentityScope();
        mailContactsEntityDaoConfig.clearIdentityScope();
        mailInfoEntityDaoConfig.clearIdentityScope();
        msgNotificationEntityDaoConfig.clearIdentityScope();
        mySubApplicationDaoConfig.clearIdentityScope();
        pubSubAttentionDaoConfig.clearIdentityScope();
        pubSubEntityDaoConfig.clearIdentityScope();
        pubSubItemContentDaoConfig.clearIdentityScope();
        recentMessageDaoConfig.clearIdentityScope();
        rosterEntityDaoConfig.clearIdentityScope();
        rosterGroupEntityDaoConfig.clearIdentityScope();
        ruiXinCallContentDaoConfig.clearIdentityScope();
        ruiXinStatisticReportDaoConfig.clearIdentityScope();
        ruixinAccountDaoConfig.clearIdentityScope();
        scheduleEntityDaoConfig.clearIdentityScope();
        shareContentDaoConfig.clearIdentityScope();
        statisticReportDaoConfig.clearIdentityScope();
        stepCountEntityDaoConfig.clearIdentityScope();
        subAppTabEntityDaoConfig.clearIdentityScope();
        subApplicationDaoConfig.clearIdentityScope();
        subApplicationCategoryDaoConfig.clearIdentityScope();
        subApplicationRecentDaoConfig.clearIdentityScope();
        subApplicationStatisticsDaoConfig.clearIdentityScope();
        subApplicationUnreadNumEntityDaoConfig.clearIdentityScope();
        textContentDaoConfig.clearIdentityScope();
        typeNumberDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        userMultiCompanyDaoConfig.clearIdentityScope();
        vCardContentDaoConfig.clearIdentityScope();
        workBenchBannerEntityDaoConfig.clearIdentityScope();
        workBenchEntityDaoConfig.clearIdentityScope();
        missionEntityDaoConfig.clearIdentityScope();
        backlogInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, the same object on every call and the
     * one registerDao stored for its entity. FriendBean rows written through this DAO or through
     * the session's generic insert therefore go through one identity scope.
     */
    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

    public BacklogBeanDao getBacklogBeanDao() {
        return backlogBeanDao;
    }

    /**
     * This getter and the others never return null once the constructor has finished, since every
     * DAO field is final and assigned before construction completes.
     */
    public BaseChatMessageDao getBaseChatMessageDao() {
        return baseChatMessageDao;
    }

    public CustomIconInfoEntityDao getCustomIconInfoEntityDao() {
        return customIconInfoEntityDao;
    }

    public CustomPageEntityDao getCustomPageEntityDao() {
        return customPageEntityDao;
    }

    public DefaultDepartmentEntityDao getDefaultDepartmentEntityDao() {
        return defaultDepartmentEntityDao;
    }

    public DepartmentsEntityDao getDepartmentsEntityDao() {
        return departmentsEntityDao;
    }

    public FavoriteEntityDao getFavoriteEntityDao() {
        return favoriteEntityDao;
    }

    public FileContentDao getFileContentDao() {
        return fileContentDao;
    }

    public FileEntityDao getFileEntityDao() {
        return fileEntityDao;
    }

    public FileTransferConfigDao getFileTransferConfigDao() {
        return fileTransferConfigDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public MailAccountConfigEntityDao getMailAccountConfigEntityDao() {
        return mailAccountConfigEntityDao;
    }

    public MailAttachEntityDao getMailAttachEntityDao() {
        return mailAttachEntityDao;
    }

    public MailCatalogEntityDao getMailCatalogEntityDao() {
        return mailCatalogEntityDao;
    }

    public MailContactsEntityDao getMailContactsEntityDao() {
        return mailContactsEntityDao;
    }

    public MailInfoEntityDao getMailInfoEntityDao() {
        return mailInfoEntityDao;
    }

    public MsgNotificationEntityDao getMsgNotificationEntityDao() {
        return msgNotificationEntityDao;
    }

    public MySubApplicationDao getMySubApplicationDao() {
        return mySubApplicationDao;
    }

    public PubSubAttentionDao getPubSubAttentionDao() {
        return pubSubAttentionDao;
    }

    public PubSubEntityDao getPubSubEntityDao() {
        return pubSubEntityDao;
    }

    public PubSubItemContentDao getPubSubItemContentDao() {
        return pubSubItemContentDao;
    }

    /**
     * Loading a RecentMessage row by the same key twice through this DAO, with a Session scope,
     * yields one object: the first load stores it in the scope and the second finds it there.
     * After clear(), the second load builds a new object.
     */
    public RecentMessageDao getRecentMessageDao() {
        return recentMessageDao;
    }

    public RosterEntityDao getRosterEntityDao() {
        return rosterEntityDao;
    }

    public RosterGroupEntityDao getRosterGroupEntityDao() {
        return rosterGroupEntityDao;
    }

    public RuiXinCallContentDao getRuiXinCallContentDao() {
        return ruiXinCallContentDao;
    }

    public RuiXinStatisticReportDao getRuiXinStatisticReportDao() {
        return ruiXinStatisticReportDao;
    }

    public RuixinAccountDao getRuixinAccountDao() {
        return ruixinAccountDao;
    }

    public ScheduleEntityDao getScheduleEntityDao() {
        return scheduleEntityDao;
    }

    public ShareContentDao getShareContentDao() {
        return shareContentDao;
    }

    public StatisticReportDao getStatisticReportDao() {
        return statisticReportDao;
    }

    public StepCountEntityDao getStepCountEntityDao() {
        return stepCountEntityDao;
    }

    public SubAppTabEntityDao getSubAppTabEntityDao() {
        return subAppTabEntityDao;
    }

    /**
     * A DAO taken from one DaoSession keeps using that session's config and cache, even after
     * another DaoSession is built from the same map.
     */
    public SubApplicationDao getSubApplicationDao() {
        return subApplicationDao;
    }

    public SubApplicationCategoryDao getSubApplicationCategoryDao() {
        return subApplicationCategoryDao;
    }

    public SubApplicationRecentDao getSubApplicationRecentDao() {
        return subApplicationRecentDao;
    }

    public SubApplicationStatisticsDao getSubApplicationStatisticsDao() {
        return subApplicationStatisticsDao;
    }

    public SubApplicationUnreadNumEntityDao getSubApplicationUnreadNumEntityDao() {
        return subApplicationUnreadNumEntityDao;
    }

    public TextContentDao getTextContentDao() {
        return textContentDao;
    }

    public TypeNumberDao getTypeNumberDao() {
        return typeNumberDao;
    }

    /**
     * Under a Session scope, load(key) on this DAO returns the cached UserInfo object without
     * querying when it is present. In-memory changes not yet written back therefore show up there
     * until clear() drops the cached object.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserMultiCompanyDao getUserMultiCompanyDao() {
        return userMultiCompanyDao;
    }

    public VCardContentDao getVCardContentDao() {
        return vCardContentDao;
    }

    public WorkBenchBannerEntityDao getWorkBenchBannerEntityDao() {
        return workBenchBannerEntityDao;
    }

    public WorkBenchEntityDao getWorkBenchEntityDao() {
        return workBenchEntityDao;
    }

    public MissionEntityDao getMissionEntityDao() {
        return missionEntityDao;
    }

    /**
     * Last getter. There is no lookup by class here, so code that only has an entity's Class must
     * go through the base session's getDao(Class), which reads the map filled by registerDao.
     */
    public BacklogInfoDao getBacklogInfoDao() {
        return backlogInfoDao;
    }

}
