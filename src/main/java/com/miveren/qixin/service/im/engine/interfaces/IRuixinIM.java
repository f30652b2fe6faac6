/*
 * Declares the IM engine the managers use, generic over its message type T. It covers the engine's
 * life cycle (initial, connect, disconnect, logout, unInitial), sending through sendMessage,
 * message listeners and sending interceptors added and removed in pairs, and file upload and
 * download. Results arrive asynchronously through IProcessListener or IResultCallback rather than
 * as return values; isReady is the only query answered directly.
 */
package com.miveren.qixin.service.im.engine.interfaces;

import android.content.Context;

import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.im.engine.interfaces.message.intercepter.ISendingRuiXinMessageInterceptor;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.File;

/** The IM engine the managers talk to: connection, sending, listeners and file transfer. */
public interface IRuixinIM<T> {

    /**
     * Takes two listeners: one told the outcome of initialisation, and one that receives
     * ConnectionStatus values as the connection changes.
     */
    void initial(Context context, IRuixinIMInitialListener onInitialListener, IRuixinConnectionStatusListener connectionStatusListener);

    void unInitial();

    void connect(String userId, String token);

    void setUserInfo(IRuixinUser ruixinUser);

    void disconnect();

    void logout();

    /**
     * conversationType is PRIVATE or GROUP, which carry the IM library's numbers 1 and 3. Progress
     * and outcome reach the listener, which is typed on the same message type T.
     */
    void sendMessage(T message, String pushContent, String pushData, RuixinMessage.RuixinConversationType conversationType, IProcessListener<T> listener);

    IRuixinGroupApi getRuiXinGroupManager();

    void getUnreadMessageCount(IResultCallback<Integer> callback);

    /**
     * Listeners are added with interceptor and filter typed on T, but removed through a raw
     * interceptor, so the same instance that was added must be passed to remove it.
     */
    void addMessageListener(IMessageInterceptor<T> interceptor, IMessageFilter<T> filter);

    void removeMessageListener(IMessageInterceptor interceptor);

    /**
     * Sending interceptors are registered apart from message listeners and have their own remove
     * method; removing one kind does not affect the other.
     */
    void addRuiXinMessageInterceptor(ISendingRuiXinMessageInterceptor interceptor, IMessageFilter filter);

    void removeRuiXinMessageInterceptor(ISendingRuiXinMessageInterceptor interceptor);

    /**
     * upLoadFile takes a File along with its type and a shared string; upLoadFileV2 takes a tag
     * and a path instead. Both report their result as a String through the listener.
     */
    void upLoadFile(String receiverId, RuiXinEnum.FileType fileType, RuiXinEnum.FileReceiverType receiverType, File file, String shared, IProcessListener<String> listener);

    void upLoadFileV2(String tag, String receiverId, RuiXinEnum.FileReceiverType receiverType, String filePath, IProcessListener<String> listener);

    /**
     * Both download methods take the same parameters, so a caller can switch between them without
     * other changes. Each reports its outcome as a File through the listener.
     */
    void downloadFile(String tag, String user, String fileId, String fileName, RuiXinEnum.FileType fileType, String token, String saveFilePath, boolean isThumbnail, IProcessListener<File> listener);

    void downloadFileV2(String tag, String user, String fileId, String fileName, RuiXinEnum.FileType fileType, String token, String saveFilePath, boolean isThumbnail, IProcessListener<File> listener);

    boolean isReady();
}
