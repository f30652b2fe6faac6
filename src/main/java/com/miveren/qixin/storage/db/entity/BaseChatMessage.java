/*
 * Stores one chat message as a greenDAO entity. Plain fields hold ids, names, times and per-kind
 * content, and nested converter classes turn enums, mention lists and content objects into column
 * values and back. Enums are kept either by name or by a numeric index, while content objects and
 * lists are kept as fastjson text. After greenDAO passes a DaoSession to __setDaoSession, delete,
 * refresh and update act on this entity's row. Before that, or after a null session, they throw
 * DaoException.
 */
package com.miveren.qixin.storage.db.entity;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.MentionedType;
import com.miveren.qixin.storage.db.greendao.dao.BaseChatMessageDao;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.utils.global.RuiXinEnum;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 聊天消息
 */
public class BaseChatMessage {

    /**
     * A boxed Long, so it can be null; this class only assigns and returns it.
     */
    private Long tableId;
    private String account;
    private String messageId;
    private String conversationId;
    private String conversationName;
    private String avatarUrl;
    private String fromId;
    private String toId;
    private RuixinMessage.Direction direction;
    private RuixinMessage.MsgType msgType;
    private RuixinMessage.MsgContentType msgContentType;
    private RuixinMessage.MsgStatus msgStatus;
    private RuiXinEnum.ReadStatus readStatus;
    /**
     * Boxed, so it can be null; callers that unbox it to compare or sort messages must check for
     * null first.
     */
    private Long msgServerTime;
    private String domain;
    private String event;
    private String remark;
    private String draftText;
    /**
     * A boxed Integer, so null and 0 are distinct values here.
     */
    private Integer version;
    private MentionedType mentionedType;
    /**
     * Kept by reference, as given to the constructor or setter.
     */
    private List<String> mentionedList;
    /**
     * Each kind of content has its own field. The class does not require exactly one of them to be
     * set, so none, one or several may be non-null at once.
     */
    private TextContent textMsgContent;
    private FileContent fileMsgContent;
    private ShareContent shareMsgContent;
    private VCardContent vCardMsgContent;
    private RuiXinCallContent ruiXinCallContent;
    private List<PubSubItemContent> pubsubMsgContents;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BaseChatMessageDao myDao;

    /**
     * Leaves every field null, for code that fills the entity through the setters.
     */
    public BaseChatMessage() {
    }

    /**
     * Takes every persistent field in declaration order and assigns each as given, with no
     * defaults or checks. The two lists are stored by reference, so later changes to the caller's
     * lists show through this entity.
     */
    public BaseChatMessage(Long tableId, String account, String messageId, String conversationId, String conversationName, String avatarUrl, String fromId, String toId, RuixinMessage.Direction direction, RuixinMessage.MsgType msgType, RuixinMessage.MsgContentType msgContentType, RuixinMessage.MsgStatus msgStatus, RuiXinEnum.ReadStatus readStatus, Long msgServerTime, String domain, String event, String remark, String draftText, Integer version, MentionedType mentionedType, List<String> mentionedList, TextContent textMsgContent, FileContent fileMsgContent, ShareContent shareMsgContent, VCardContent vCardMsgContent, RuiXinCallContent ruiXinCallContent, List<PubSubItemContent> pubsubMsgContents) {
        this.tableId = tableId;
        this.account = account;
        this.messageId = messageId;
        this.conversationId = conversationId;
        this.conversationName = conversationName;
        this.avatarUrl = avatarUrl;
        this.fromId = fromId;
        this.toId = toId;
        this.direction = direction;
        this.msgType = msgType;
        this.msgContentType = msgContentType;
        this.msgStatus = msgStatus;
        this.readStatus = readStatus;
        this.msgServerTime = msgServerTime;
        this.domain = domain;
        this.event = event;
        this.remark = remark;
        this.draftText = draftText;
        this.version = version;
        this.mentionedType = mentionedType;
        this.mentionedList = mentionedList;
        this.textMsgContent = textMsgContent;
        this.fileMsgContent = fileMsgContent;
        this.shareMsgContent = shareMsgContent;
        this.vCardMsgContent = vCardMsgContent;
        this.ruiXinCallContent = ruiXinCallContent;
        this.pubsubMsgContents = pubsubMsgContents;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public RuixinMessage.Direction getDirection() {
        return direction;
    }

    public void setDirection(RuixinMessage.Direction direction) {
        this.direction = direction;
    }

    public RuixinMessage.MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(RuixinMessage.MsgType msgType) {
        this.msgType = msgType;
    }

    public RuixinMessage.MsgContentType getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(RuixinMessage.MsgContentType msgContentType) {
        this.msgContentType = msgContentType;
    }

    public RuixinMessage.MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(RuixinMessage.MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public RuiXinEnum.ReadStatus getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(RuiXinEnum.ReadStatus readStatus) {
        this.readStatus = readStatus;
    }

    public Long getMsgServerTime() {
        return msgServerTime;
    }

    public void setMsgServerTime(Long msgServerTime) {
        this.msgServerTime = msgServerTime;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public MentionedType getMentionedType() {
        return mentionedType;
    }

    public void setMentionedType(MentionedType mentionedType) {
        this.mentionedType = mentionedType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this entity.
     */
    public List<String> getMentionedList() {
        return mentionedList;
    }

    public void setMentionedList(List<String> mentionedList) {
        this.mentionedList = mentionedList;
    }

    public TextContent getTextMsgContent() {
        return textMsgContent;
    }

    public void setTextMsgContent(TextContent textMsgContent) {
        this.textMsgContent = textMsgContent;
    }

    public FileContent getFileMsgContent() {
        return fileMsgContent;
    }

    public void setFileMsgContent(FileContent fileMsgContent) {
        this.fileMsgContent = fileMsgContent;
    }

    public ShareContent getShareMsgContent() {
        return shareMsgContent;
    }

    public void setShareMsgContent(ShareContent shareMsgContent) {
        this.shareMsgContent = shareMsgContent;
    }

    /**
     * By the JavaBeans naming rule, this getter and setter pair names the property VCardMsgContent
     * rather than vCardMsgContent, because its first two letters are capitals.
     */
    public VCardContent getVCardMsgContent() {
        return vCardMsgContent;
    }

    public void setVCardMsgContent(VCardContent vCardMsgContent) {
        this.vCardMsgContent = vCardMsgContent;
    }

    public RuiXinCallContent getRuiXinCallContent() {
        return ruiXinCallContent;
    }

    public void setRuiXinCallContent(RuiXinCallContent ruiXinCallContent) {
        this.ruiXinCallContent = ruiXinCallContent;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PubSubItemContent> getPubsubMsgContents() {
        return pubsubMsgContents;
    }

    public void setPubsubMsgContents(List<PubSubItemContent> pubsubMsgContents) {
        this.pubsubMsgContents = pubsubMsgContents;
    }


    /** Keeps an enum as its name, so that the stored value does not hang on its order. */
    public static class EnumNameConverter<T extends Enum<T>> implements PropertyConverter<T, String> {
        /**
         * The enum class that Enum.valueOf searches for the stored name.
         */
        private final Class<T> type;

        /**
         * Package-private. The subclasses below fix the enum type and offer the public no-argument
         * constructors.
         */
        EnumNameConverter(Class<T> type) {
            this.type = type;
        }

        @Override
        public T convertToEntityProperty(String databaseValue) {
            // Enum.valueOf throws IllegalArgumentException for a stored name that no constant has,
            // so renaming a constant breaks reading rows written before the rename.
            return databaseValue == null ? null : Enum.valueOf(type, databaseValue);
        }

        @Override
        public String convertToDatabaseValue(T entityProperty) {
            // Stores name(), so reordering the constants leaves stored rows readable, while
            // renaming one does not.
            return entityProperty == null ? null : entityProperty.name();
        }
    }

    /**
     * Binds the name-based converter to Direction; MsgType, MsgStatus and MentionedType below
     * follow the same pattern.
     */
    public static class DirectionConverter extends EnumNameConverter<RuixinMessage.Direction> {
        public DirectionConverter() {
            super(RuixinMessage.Direction.class);
        }
    }

    public static class MsgTypeConverter extends EnumNameConverter<RuixinMessage.MsgType> {
        public MsgTypeConverter() {
            super(RuixinMessage.MsgType.class);
        }
    }

    public static class MsgStatusConverter extends EnumNameConverter<RuixinMessage.MsgStatus> {
        public MsgStatusConverter() {
            super(RuixinMessage.MsgStatus.class);
        }
    }

    public static class MentionedTypeConverter extends EnumNameConverter<MentionedType> {
        public MentionedTypeConverter() {
            super(MentionedType.class);
        }
    }

    /** Stored as its index, which the queries on MSG_CONTENT_TYPE compare with. */
    public static class MsgContentTypeConverter implements PropertyConverter<RuixinMessage.MsgContentType, Integer> {
        @Override
        public RuixinMessage.MsgContentType convertToEntityProperty(Integer databaseValue) {
            // Scans every constant for one whose getIndex equals the stored value, testing
            // databaseValue for null before comparing. The first match in values() order wins.
            for (RuixinMessage.MsgContentType type : RuixinMessage.MsgContentType.values()) {
                if (databaseValue != null && type.getIndex() == databaseValue) {
                    return type;
                }
            }
            // Reached for a null column and for any index that no constant has, so an unknown
            // index reads as a missing content type rather than an error.
            return null;
        }

        @Override
        public Integer convertToDatabaseValue(RuixinMessage.MsgContentType entityProperty) {
            // Stores getIndex(). If two constants shared an index, both would read back as
            // whichever comes first in values().
            return entityProperty == null ? null : entityProperty.getIndex();
        }
    }

    /** Stored as its value, which the unread queries and counts compare with. */
    public static class ReadStatusConverter implements PropertyConverter<RuiXinEnum.ReadStatus, Integer> {
        @Override
        public RuiXinEnum.ReadStatus convertToEntityProperty(Integer databaseValue) {
            // Works like the content-type scan above but compares getValue. The first matching
            // status wins, and null or an unmatched value gives null.
            for (RuiXinEnum.ReadStatus status : RuiXinEnum.ReadStatus.values()) {
                if (databaseValue != null && status.getValue() == databaseValue) {
                    return status;
                }
            }
            return null;
        }

        @Override
        public Integer convertToDatabaseValue(RuiXinEnum.ReadStatus entityProperty) {
            // Stores getValue(), the number that the queries mentioned above compare with.
            return entityProperty == null ? null : entityProperty.getValue();
        }
    }

    /** A message's content is kept in its own row, as JSON. */
    public static class JsonConverter<T> implements PropertyConverter<T, String> {
        /**
         * The class that fastjson parses the stored text into.
         */
        private final Class<T> type;

        JsonConverter(Class<T> type) {
            this.type = type;
        }

        @Override
        public T convertToEntityProperty(String databaseValue) {
            // null stays null. Malformed text makes fastjson's parseObject throw, which surfaces
            // while the row is being read.
            return databaseValue == null ? null : JSON.parseObject(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(T entityProperty) {
            // null stays null; any other value becomes its fastjson JSON text.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /**
     * Each subclass fixes the content class and offers a public no-argument constructor, as the
     * enum converters do.
     */
    public static class TextContentConverter extends JsonConverter<TextContent> {
        public TextContentConverter() {
            super(TextContent.class);
        }
    }

    public static class FileContentConverter extends JsonConverter<FileContent> {
        public FileContentConverter() {
            super(FileContent.class);
        }
    }

    public static class ShareContentConverter extends JsonConverter<ShareContent> {
        public ShareContentConverter() {
            super(ShareContent.class);
        }
    }

    public static class VCardContentConverter extends JsonConverter<VCardContent> {
        public VCardContentConverter() {
            super(VCardContent.class);
        }
    }

    public static class RuiXinCallContentConverter extends JsonConverter<RuiXinCallContent> {
        public RuiXinCallContentConverter() {
            super(RuiXinCallContent.class);
        }
    }

    public static class StringListConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // Parses a JSON array of strings. Stored "[]" gives an empty list and a null column
            // gives null, so the two stay distinct.
            return databaseValue == null ? null : JSON.parseArray(databaseValue, String.class);
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // An empty list is written as "[]" and null as null, so a round trip keeps the
            // difference.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    public static class PubSubItemContentConverter implements PropertyConverter<List<PubSubItemContent>, String> {
        @Override
        public List<PubSubItemContent> convertToEntityProperty(String databaseValue) {
            // Same as StringListConverter, but each array element is parsed into a
            // PubSubItemContent.
            return databaseValue == null ? null : JSON.parseArray(databaseValue, PubSubItemContent.class);
        }

        @Override
        public String convertToDatabaseValue(List<PubSubItemContent> entityProperty) {
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session. This guard turns a call
        // on a detached entity into a DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // The same detached-entity guard as delete. refresh then reloads this entity's fields from
        // its row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // The same guard again, so update only works on an attached entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is stored even when it is null.
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the entity and makes delete, refresh
        // and update throw.
        myDao = daoSession != null ? daoSession.getBaseChatMessageDao() : null;
    }
}
