package com.miveren.qixin.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.RuixinAccountDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.manager.DepartmentsDBManager;
import com.miveren.qixin.storage.db.manager.FileDBManager;
import com.miveren.qixin.storage.db.manager.PubSubEntityDBManager;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.qixin.storage.db.manager.UserMultiCompanyDBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The storage managers' per-account rules, on the database DaoManager opens. */
@RunWith(RobolectricTestRunner.class)
public class StorageManagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static RuixinAccount account(String loginName, String password, boolean logined) {
        return new RuixinAccount(null, "qixin", loginName, loginName, "", password, "im", "", logined, 0, "", "");
    }

    /** The session is static, so the rows go again for the account tests that read the first row. */
    @After
    public void dropTestAccounts() {
        RuixinAccountDao dao = DaoManager.getInstance().getDaoSession().getRuixinAccountDao();
        dao.deleteInTx(dao.queryBuilder().where(RuixinAccountDao.Properties.LoginName.like("st-%")).list());
    }

    @Test
    public void accountsAreKeptOncePerLoginNameAndTheLoggedInOneAutoLogsIn() {
        RuixinAccountDBManager accounts = RuixinAccountDBManager.getInstance(context);
        long first = accounts.insertOrUpdateAccount(account("st-zhang", "p1", false));
        long again = accounts.insertOrUpdateAccount(account("st-zhang", "p2", true));
        accounts.insertOrUpdateAccount(account("st-li", "p3", false));
        assertEquals(first, again);
        assertEquals("p2", accounts.queryAutoLoginAccount().getPassword());
        assertEquals("st-li", accounts.queryAllAccount().get(accounts.queryAllAccount().size() - 1).getLoginName());

        accounts.updateAccountPsw(first, "p4");
        accounts.updateAccountMajorCompany(first, "c1", "Co");
        RuixinAccount stored = accounts.queryAutoLoginAccount();
        assertEquals("p4", stored.getPassword());
        assertEquals("c1", stored.getCompanyId());

        stored.setIsLogined(false);
        accounts.updateAccountSafely(stored);
        RuixinAccount next = accounts.queryAutoLoginAccount();
        assertTrue(next == null || !"st-zhang".equals(next.getLoginName()));
    }

    @Test
    public void theMajorCompanyIsTheMarkedOneElseTheFirst() {
        UserMultiCompanyDBManager companies = UserMultiCompanyDBManager.getInstance();
        companies.insertEntities(Arrays.asList(new UserMultiCompany(null, "st-u1", "a", "A", false),
                new UserMultiCompany(null, "st-u1", "b", "B", true), new UserMultiCompany(null, "st-u2", "c", "C", false)));
        assertEquals("b", companies.queryMajorEntityWithJid("st-u1").getCompanyId());
        assertEquals("c", companies.queryMajorEntityWithJid("st-u2").getCompanyId());
        companies.deleteEntitiesByJid("st-u1");
        assertNull(companies.queryMajorEntityWithJid("st-u1"));
    }

    @Test
    public void aCollectedDepartmentIsStoredOncePerAccount() {
        DepartmentsDBManager departments = DepartmentsDBManager.getInstance(context);
        for (String name : new String[]{"Old", "New"}) {
            DepartmentsEntity entity = new DepartmentsEntity();
            entity.setACCOUNT_JID("st-u1");
            entity.setORG_ID("o1");
            entity.setORG_NAME(name);
            departments.insertOrReplaceCollectDept(entity);
        }
        assertEquals(1, departments.queryCollectDeptsByUser("st-u1").size());
        assertEquals("New", departments.queryCollectDept("o1", "st-u1").getORG_NAME());
        departments.removeCollectDept("o1", "st-u1");
        assertFalse(departments.queryCollectDeptsByUser("st-u1").iterator().hasNext());
    }

    @Test
    public void aDownloadedGroupFileIsPointedAtFromItsChatMessage() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        BaseChatMessage message = new BaseChatMessage();
        message.setAccount("st-u1");
        message.setFileMsgContent(new FileContent(null, "m1", false, 1, "a.pdf", "http://f/9", "", "", 0, null, "12", "st-f9"));
        session.insert(message);

        FileDBManager.getInstance(context).updateMessageFilePath("st-f9", "/sd/a.pdf");
        session.clear();
        assertEquals("/sd/a.pdf", session.getBaseChatMessageDao().load(message.getTableId()).getFileMsgContent().getFilePath());
    }

    @Test
    public void anOfficialAccountFreshFromTheServerReplacesTheStoredOne() {
        PubSubEntityDBManager pubsubs = PubSubEntityDBManager.getInstance(context);
        for (String name : new String[]{"Old", "New"}) {
            PubSubEntity entity = new PubSubEntity();
            entity.setAccount("st-u1");
            entity.setNodeId("st-n1");
            entity.setNodeName(name);
            pubsubs.deleteEntity(entity);
            pubsubs.insertEntityReturnBool(entity);
        }
        assertEquals(1, pubsubs.queryListWithNodeID("st-u1", "st-n1").size());
        assertEquals("New", pubsubs.queryEntityWithNodeID("st-u1", "st-n1").getNodeName());
    }
}
