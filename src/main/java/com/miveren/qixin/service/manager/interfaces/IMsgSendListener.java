package com.miveren.qixin.service.manager.interfaces;

/** How a sent message ended: SentMessageTask.SENT_SUCCESS or an error code. */
public interface IMsgSendListener {

    void onSendComplete(int errorCode, String fileUrl);
}
