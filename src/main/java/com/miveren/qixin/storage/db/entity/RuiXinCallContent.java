/*
 * Holds the content of one audio or video call message: the message and session ids, the media
 * type and display text, with a nullable Long table key. Its nested MediaTypeConverter lets
 * greenDAO store the mediaType enum as its constant name in a text column and turn it back into
 * the enum on load.
 */
package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.utils.global.RuiXinEnum;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 音视频通话消息内容
 */
public class RuiXinCallContent {

    private Long tableId;
    private String messageId;
    private String voipSessionId;
    private RuiXinEnum.MediaType mediaType;
    private String text;

    public RuiXinCallContent() {
    }

    public RuiXinCallContent(Long tableId, String messageId, String voipSessionId, RuiXinEnum.MediaType mediaType, String text) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.voipSessionId = voipSessionId;
        this.mediaType = mediaType;
        this.text = text;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getVoipSessionId() {
        return voipSessionId;
    }

    public void setVoipSessionId(String voipSessionId) {
        this.voipSessionId = voipSessionId;
    }

    public RuiXinEnum.MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RuiXinEnum.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Both directions map null to null, so a missing mediaType survives a save and load round
     * trip.
     */
    public static class MediaTypeConverter implements PropertyConverter<RuiXinEnum.MediaType, String> {
        @Override
        public RuiXinEnum.MediaType convertToEntityProperty(String databaseValue) {
            // valueOf matches the exact constant name and throws IllegalArgumentException for any
            // other string, so renaming an enum constant breaks loading of rows written with the
            // old name.
            return databaseValue == null ? null : RuiXinEnum.MediaType.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(RuiXinEnum.MediaType entityProperty) {
            // Uses name(), not toString(), so the stored text always matches what valueOf expects
            // on load.
            return entityProperty == null ? null : entityProperty.name();
        }
    }
}
