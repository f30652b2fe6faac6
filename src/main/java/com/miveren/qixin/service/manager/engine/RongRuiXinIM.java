/*
 * Adapts the Rong IM SDK to the RuixinIM base. initial sets server addresses, push channels and
 * the TLS context, starts the SDK, registers the custom message content classes and installs
 * listeners that turn SDK messages and statuses into local ones. connect reports its outcome
 * through the listener stored by initial, so initial must run first. Outgoing and incoming
 * messages both pass through one lazily created RongMessageAdapter, which converts between SDK
 * Message objects and RuixinMessage. The remaining methods forward to the SDK singleton or to
 * RestfulApi.
 */
package com.miveren.qixin.service.manager.engine;

import android.content.Context;

import com.miveren.qixin.service.im.IMConfiguration;
import com.miveren.qixin.service.im.RuixinIM;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.DefaultMessageBody;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeAudio;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeGroupMsg;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePCFile;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePhoto;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePhotoAndUrl;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePubsubAuditMessage;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePubsubMutiImages;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePubsubSingleImage;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypePubsubSingleText;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeRevokeMsg;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeText;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeVCard;
import com.miveren.qixin.service.im.engine.impl.RongMessageAdapter;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinConnectionStatusListener;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIMInitialListener;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageAdapter;

import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.rx.RetryWithDelay;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.rong.common.utils.SSLUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class RongRuiXinIM extends RuixinIM<RuixinMessage> {

    private static final String TAG = "IM_Log";

    private static Object adapterLOCK = new Object();
    private static Object instanceLOCK = new Object();
    private static RongRuiXinIM Instance;
    private IRuixinIMInitialListener initialListener;
    /**
     * volatile, so the double-checked creation in getAdapter publishes a fully built adapter to
     * other threads.
     */
    private volatile RongMessageAdapter messageAdapter;

    /**
     * Source of the navigation and file server addresses used in initial.
     */
    private IMConfiguration imConfiguration = new IMConfiguration();


    public IMessageAdapter<Message> getAdapter() {
        // The outer check skips the lock once the adapter exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating an adapter.
        if (messageAdapter == null) {
            synchronized (adapterLOCK) {
                if (messageAdapter == null) {
                    messageAdapter = new RongMessageAdapter();
                }
            }
        }
        return messageAdapter;
    }

    @Override
    public void initial(final Context context, final IRuixinIMInitialListener initialListener, final IRuixinConnectionStatusListener
            connectionStatusListener) {
        LogUtils.i(TAG, "开始初始化融云IM");
        // Server addresses are set only when AppConfig.APP_EVIROMENT_CUSTOMIZATION_PARTY is false;
        // otherwise this call is skipped, though the addresses are still logged.
        if (!AppConfig.APP_EVIROMENT_CUSTOMIZATION_PARTY) {
            RongIM.setServerInfo(imConfiguration.getNaviServerAddr(), imConfiguration.getFileServerAddr());
        }
        LogUtils.i(TAG, "NaviServerAddr:" + imConfiguration.getNaviServerAddr() + " FileServerAddr:" + imConfiguration.getFileServerAddr());
        // Default Mi push pair, kept by the four environments listed in the last condition below.
        String miKey = "MI_APP_ID_PLACEHOLDER_1";
        String miKeysecret = "MI_APP_KEY_PLACEHOLDER_1";
        // APP_PARTYBUILD and APP_PARTYCLOUD each get their own pair; any environment outside the
        // four-name list gets the fourth pair; the four listed keep the first.
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            miKey = "MI_APP_ID_PLACEHOLDER_2";
            miKeysecret = "MI_APP_KEY_PLACEHOLDER_2";
        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            miKey = "MI_APP_ID_PLACEHOLDER_3";
            miKeysecret = "MI_APP_KEY_PLACEHOLDER_3";
        } else if (AppConfig.APP_EVIROMENT != AppConfig.APP_PARTYPRIVATE && AppConfig.APP_EVIROMENT != AppConfig.APP_CHINAPOST
                && AppConfig.APP_EVIROMENT != AppConfig.APP_HR && AppConfig.APP_EVIROMENT != AppConfig.APP_CNPC_OA) {
            miKey = "MI_APP_ID_PLACEHOLDER_4";
            miKeysecret = "MI_APP_KEY_PLACEHOLDER_4";
        }

        // Enables HW push, Mi push with the chosen pair and FCM, and hands the config to the push
        // client before RongIM.init runs.
        PushConfig config = new PushConfig.Builder().enableHWPush(true).enableMiPush(miKey, miKeysecret).enableFCM(true).build();
        RongPushClient.setPushConfig(config);

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults; the SDK then gets this context and the default hostname verifier.
            sslContext.init(null, null, null);
            if (sslContext != null) {
                SSLUtils.setSSLContext(sslContext);
                SSLUtils.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }

        } catch (KeyManagementException e) {
            // A failure here is only printed; initialization continues without setting the SSL
            // context.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        LogUtils.dTag(TAG, "app key:" + GlobalConfig.RC_APP_KEY);
        // Starts the SDK with the app key from GlobalConfig; message registration and listeners
        // follow it.
        RongIM.init(context, GlobalConfig.RC_APP_KEY);

        //注册自定义消息体
        RongIM.registerMessageType(RFChatMessageTypeAudio.class);
        RongIM.registerMessageType(RFChatMessageTypeGroupMsg.class);
        RongIM.registerMessageType(RFChatMessageTypePCFile.class);
        RongIM.registerMessageType(RFChatMessageTypePhoto.class);
        RongIM.registerMessageType(RFChatMessageTypePhotoAndUrl.class);
        RongIM.registerMessageType(RFChatMessageTypePubsubAuditMessage.class);
        RongIM.registerMessageType(RFChatMessageTypePubsubMutiImages.class);
        RongIM.registerMessageType(RFChatMessageTypePubsubSingleImage.class);
        RongIM.registerMessageType(RFChatMessageTypePubsubSingleText.class);
        RongIM.registerMessageType(RFChatMessageTypeVCard.class);
        RongIM.registerMessageType(RFChatMessageTypeRevokeMsg.class);
        RongIM.registerMessageType(RFChatMessageTypeText.class);
        RongIM.registerMessageType(DefaultMessageBody.class);

        //设置收消息监听器
        RongIM.setOnReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                LogUtils.i(TAG, "注册消息监听", message.getContent().toString(), left + "");
                RuixinMessage rxMessage = getAdapter().toLocal(message);
                // Messages the adapter cannot convert are not dispatched, and the listener returns
                // false.
                if (rxMessage == null) {
                    return false;
                }
                // A converted message without a body, domain or event is dropped the same way.
                if (rxMessage.getMsgBody() == null || rxMessage.getMsgBody().getDomain() == null
                        || rxMessage.getMsgBody().getEvent() == null) {
                    return false;
                }
                // left is copied onto the message as its unreceived count before dispatch.
                rxMessage.setUnReceiveMsgCount(left);
                dispatcher.dispatch(rxMessage);
                return true;
            }
        });
        //消息通道监听
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                LogUtils.i(TAG, "Connection: " + status.getMessage());
                // Each SDK status is translated by connectionStatusFromRong before it reaches the
                // caller's listener.
                connectionStatusListener.onChanged(connectionStatusFromRong(status));
            }
        });
        // Stored last; connect reads it, so if initial has not run, connect results are only
        // logged.
        this.initialListener = initialListener;
    }


    @Override
    public void connect(final String userId, final String token) {
        LogUtils.i(TAG, "start login: userId " + userId);
        // Connects with the token alone; userId is used only in the log line.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "login: success " + s);
                if (initialListener != null) {
                    // Success and error both reach initialListener, each guarded for null; the
                    // database-opened event is ignored.
                    initialListener.onInitialized();
                }
            }
            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                LogUtils.e(TAG, "login: onError " + e.getValue());
                if (initialListener != null) {
                    initialListener.onError(e.getValue(), e.name());
                }
            }
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    @Override
    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    @Override
    public void logout() {
        RongIM.getInstance().logout();
    }

    @Override
    public void unInitial() {

    }

    /**
     * 发送消息，失败时延迟重试一次
     */
    @Override
    public void sendMessage(RuixinMessage message, String pushContent, String pushData, RuixinMessage.RuixinConversationType type, final IProcessListener<RuixinMessage> processListener) {
        // Observable.create runs this lambda on each subscription, so a retry converts and sends
        // the message again instead of replaying the first attempt.
        Observable.create((ObservableOnSubscribe<Message>) e -> RongIM.getInstance().sendMessage(getAdapter().fromLocal(message, type), pushContent, pushData, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message attachedMessage) {
                    }

                    @Override
                    public void onSuccess(Message sentMessage) {
                        // Success emits the SDK's sent message and completes, letting the
                        // subscriber convert it back.
                        e.onNext(sentMessage);
                        e.onComplete();
                    }

                    @Override
                    public void onError(Message failedMessage, RongIMClient.ErrorCode errorCode) {
                        // The error code's message is wrapped in a Throwable so that retryWhen and
                        // the error handler receive it.
                        e.onError(new Throwable(errorCode.getMessage()));
                    }
                }))
                .retryWhen(new RetryWithDelay(1, 2000))
                .subscribe(sentMessage -> {
                    if (processListener != null) {
                        // Converted back with the same adapter; a null conversion means the
                        // listener gets no callback.
                        RuixinMessage msg = getAdapter().toLocal(sentMessage);
                        if (msg != null) {
                            processListener.onResult(msg);
                        }
                    }
                }, throwable -> {
                    // With no listener, a final failure is neither logged nor reported.
                    if (processListener != null) {
                        LogUtils.e(TAG, "send message " + message.getMsgBody() + "\n fail: " + throwable.getMessage());
                        // The SDK error code is not passed on; every failure reports -1 with the
                        // message text.
                        processListener.onError(-1, throwable.getMessage());
                    }
                });
    }


    @Override
    public IRuixinGroupApi getRuiXinGroupManager() {
        // Group operations go to RestfulApi's group manager rather than to the SDK.
        return RestfulApi.getInstance().getGroupManager();
    }

    @Override
    public void getUnreadMessageCount(final IResultCallback<Integer> resultCallback) {
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Null callbacks are tolerated; on error the SDK code value and its message are
                // forwarded.
                if (resultCallback != null) {
                    resultCallback.onResult(integer);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // True only for CONNECTED; connecting or any other status reports not ready.
        return RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    private IRuixinConnectionStatusListener.ConnectionStatus connectionStatusFromRong(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        // Maps by the SDK status's numeric value. Example: value 3 gives
        // KICKED_OFFLINE_BY_OTHER_CLIENT, and any value outside -1 to 5 falls back to
        // NETWORK_UNAVAILABLE.
        switch (status.getValue()) {
            case -1:
                return IRuixinConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE;
            case 0:
                return IRuixinConnectionStatusListener.ConnectionStatus.CONNECTED;
            case 1:
                return IRuixinConnectionStatusListener.ConnectionStatus.CONNECTING;
            case 2:
                return IRuixinConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            case 3:
                return IRuixinConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
            case 4:
                return IRuixinConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            case 5:
                return IRuixinConnectionStatusListener.ConnectionStatus.SERVER_INVALID;
            default:
                return IRuixinConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE;
        }
    }
}
