/*
 * Adapts a FileTransfer copy to SendImageCopyListener. Copy progress goes straight to the caller's
 * listener. Completion and failure are forwarded to an inner SendImageCopyListener built from the
 * same arguments, which then uploads and sends the image or reports the error.
 */
package com.miveren.qixin.module.manager.group;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;

/** Like SendImageCopyListener, for an image copied from a content address (the collection). */
public class SendImageCopyWithFlagListener implements FileTransfer.IProgressListener {

    private final SendImageCopyListener next;
    private final IProcessListener<BaseChatMessage> listener;

    public SendImageCopyWithFlagListener(GroupManager manager, IProcessListener<BaseChatMessage> listener, JSONObject msgContent,
                                         String filePath, String to, RuixinMessage.MsgType msgType, RuiXinEnum.FileType fileType) {
        this.listener = listener;
        this.next = new SendImageCopyListener(manager, listener, msgContent, filePath, to, msgType, fileType);
    }

    @Override
    public void onProgress(long done, long total) {
        if (listener != null) {
            // finished is always false here, since the copy is only the first stage before the
            // upload.
            listener.onProgress(done, total, false);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A Throwable becomes code -1 with its message, which may be null.
        next.onError(-1, throwable.getMessage());
    }

    @Override
    public void onComplete(String path) {
        // The inner listener ignores this path and uploads from the filePath it was built with.
        next.onResult(path);
    }
}
