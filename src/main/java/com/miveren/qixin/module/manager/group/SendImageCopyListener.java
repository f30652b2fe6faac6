/*
 * Continues an image send once the file has been copied to its sending path. On success it records
 * that path as the message content's fileURL and hands the send to the group manager's
 * upload-and-send step. On failure it passes the error to the caller's listener, if there is one.
 * Copy progress is not reported.
 */
package com.miveren.qixin.module.manager.group;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;

/** When an image to send was copied to its sending path: upload it from there and send. */
public class SendImageCopyListener implements IProcessListener<String> {

    private final GroupManager manager;
    private final IProcessListener<BaseChatMessage> listener;
    private final JSONObject msgContent;
    private final String filePath;
    private final String to;
    private final RuixinMessage.MsgType msgType;
    private final RuiXinEnum.FileType fileType;

    public SendImageCopyListener(GroupManager manager, IProcessListener<BaseChatMessage> listener, JSONObject msgContent,
                                 String filePath, String to, RuixinMessage.MsgType msgType, RuiXinEnum.FileType fileType) {
        this.manager = manager;
        this.listener = listener;
        this.msgContent = msgContent;
        this.filePath = filePath;
        this.to = to;
        this.msgType = msgType;
        this.fileType = fileType;
    }

    @Override
    public void onProgress(long done, long total, boolean finished) {
    }

    @Override
    public void onResult(String result) {
        // The path given at construction is used, not the result string. msgContent is changed in
        // place, so the same object, now with fileURL, reaches uploadFileAndSendMessage.
        msgContent.put("fileURL", filePath);
        manager.uploadFileAndSendMessage(to, msgType, msgContent, fileType, filePath, listener);
    }

    @Override
    public void onError(int code, String message) {
        // listener may be null, and then a copy failure reaches no one.
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
