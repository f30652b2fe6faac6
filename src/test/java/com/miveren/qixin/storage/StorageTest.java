package com.miveren.qixin.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.MsgNotificationEntity;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.greendao.dao.BaseChatMessageDao;
import com.miveren.qixin.storage.db.greendao.dao.DaoMaster;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.RuixinAccountDao;
import com.miveren.qixin.storage.db.greendao.helper.MyGreenDaoOpenHelper;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The core's greenDAO schema, opened on SQLite the way DaoManager opens it. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final List<MyGreenDaoOpenHelper> helpers = new ArrayList<>();

    private DaoSession open() {
        MyGreenDaoOpenHelper helper = new MyGreenDaoOpenHelper(context, "core", null);
        helpers.add(helper);
        return new DaoMaster(helper.getWritableDatabase()).newSession(IdentityScopeType.None);
    }

    @After
    public void close() {
        for (MyGreenDaoOpenHelper helper : helpers) {
            helper.close();
        }
    }

    @Test
    public void accountsAndMessagesAreStoredAndReadBack() {
        DaoSession session = open();
        long accountId = session.insert(new RuixinAccount(null, "qixin", "u1", "zhang", "", "pw", "im", "", true, 0, "c1", "Co"));
        RuixinAccount account = session.getRuixinAccountDao().queryBuilder()
                .where(RuixinAccountDao.Properties.IsLogined.eq(true)).unique();
        assertEquals(accountId, (long) account.getTableId());
        assertEquals("zhang", account.getLoginName());

        BaseChatMessage message = new BaseChatMessage();
        message.setAccount("u1");
        message.setConversationId("u2");
        message.setDomain("rx.im.chat");
        message.setMsgContentType(RuixinMessage.MsgContentType.FILE);
        message.setReadStatus(RuiXinEnum.ReadStatus.UNREAD);
        message.setMsgStatus(RuixinMessage.MsgStatus.SENDING);
        message.setMentionedList(Arrays.asList("u3", "u4"));
        message.setTextMsgContent(new TextContent(null, "m1", "hello"));
        message.setFileMsgContent(new FileContent(null, "m1", true, 1, "a.pdf", "http://f/1", "/sd/a.pdf", "", 40, null, "12", "f1"));
        PubSubItemContent item = new PubSubItemContent();
        item.setItemId("i1");
        message.setPubsubMsgContents(Collections.singletonList(item));
        session.insert(message);
        // An update through the active entity writes the changed content with the row.
        message.getFileMsgContent().setFileProgress(100);
        message.setMsgStatus(RuixinMessage.MsgStatus.READ);
        message.update();

        BaseChatMessage read = open().getBaseChatMessageDao().queryBuilder()
                .where(BaseChatMessageDao.Properties.MsgContentType.eq(RuixinMessage.MsgContentType.FILE.getIndex()),
                        BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue())).unique();
        assertEquals("hello", read.getTextMsgContent().getMessageText());
        assertEquals(100, (int) read.getFileMsgContent().getFileProgress());
        assertEquals("/sd/a.pdf", read.getFileMsgContent().getFilePath());
        assertEquals(RuixinMessage.MsgStatus.READ, read.getMsgStatus());
        assertEquals(Arrays.asList("u3", "u4"), read.getMentionedList());
        assertEquals("i1", read.getPubsubMsgContents().get(0).getItemId());
        assertNull(read.getShareMsgContent());
    }

    @Test
    public void rawSqlJoinsMessagesWithMutedConversations() {
        DaoSession session = open();
        for (String conversation : new String[]{"muted", "open"}) {
            BaseChatMessage message = new BaseChatMessage();
            message.setAccount("u1");
            message.setConversationId(conversation);
            message.setReadStatus(RuiXinEnum.ReadStatus.UNREAD);
            session.insert(message);
            session.insert(new MsgNotificationEntity(null, "u1", conversation, conversation.equals("muted") ? 0 : 1));
        }
        android.database.Cursor cursor = session.getDatabase().rawQuery("select base_chat_message.TABLE_ID from base_chat_message"
                + " inner join notification on notification.ACCOUNT = base_chat_message.ACCOUNT"
                + " and notification.CONVERSATION_ID = base_chat_message.CONVERSATION_ID"
                + " and base_chat_message.ACCOUNT = ? and notification.NOTIFICATION_ENABLED = 0", new String[]{"u1"});
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void upgradeAddsMissingTablesAndKeepsRows() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("core"), null);
        old.execSQL("CREATE TABLE \"RUIXIN_ACCOUNT\" (\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"APPLICATION\" TEXT,"
                + "\"UNIQ_NAME\" TEXT,\"LOGIN_NAME\" TEXT,\"ID_CARD\" TEXT,\"PASSWORD\" TEXT,\"SERVICE_NAME\" TEXT,"
                + "\"ACCOUNT_DOMAIN\" TEXT,\"IS_LOGINED\" INTEGER,\"ACCOUNT_TYPE\" INTEGER,\"COMPANY_ID\" TEXT,\"COMPANY_NAME\" TEXT)");
        old.execSQL("INSERT INTO RUIXIN_ACCOUNT (LOGIN_NAME) VALUES ('kept')");
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DaoSession session = open();
        assertEquals("kept", session.getRuixinAccountDao().loadAll().get(0).getLoginName());
        assertEquals(0, session.getRecentMessageDao().count());
    }
}
