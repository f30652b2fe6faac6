/*
 * Receives push callbacks from the push library. On arrival it only logs the message and lets the
 * library show its own notification; on a click it opens the app itself. The click path launches
 * the app's launcher activity with an isFromPush flag. It leaves the push payload in a shared
 * cache under the key "pushData" for the app to read after start. notificationMessageInfo formats
 * the message's fields into a multi-line string used only for logging.
 */
package com.miveren.qixin.module.manager.notification;

import android.content.Context;
import android.content.Intent;

import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Describe:通知接收器
 */

public class PushNotificationReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // pushType为消息体通道类型。
        //return true 表示不执行融云默认的逻辑,false 执行融云默认的逻辑(默认是弹出通知)
        LogUtils.i("received message : ", notificationMessageInfo(pushNotificationMessage));
        // Returning false hands the arrived message back to the library's default handling.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // pushType为消息体通道类型。
        LogUtils.i("received message : ", notificationMessageInfo(pushNotificationMessage));
        // The launcher intent carries the isFromPush extra so the started activity can tell a push
        // tap from a normal launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("isFromPush", true);
        // pushData wins over extra; when both are empty the cache is not written, so whatever it
        // already held under "pushData" stays.
        if (EmptyUtils.isNotEmpty(pushNotificationMessage.getPushData())) {
            CacheUtils.getInstance().put("pushData", pushNotificationMessage.getPushData());
        } else if (EmptyUtils.isNotEmpty(pushNotificationMessage.getExtra())) {
            CacheUtils.getInstance().put("pushData", pushNotificationMessage.getExtra());
        }
        // Needed because the activity is started from a receiver's context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;//返回值可以控制融云的默认处理逻辑，true为融云不处理，由应用自己处理
    }

    private String notificationMessageInfo(PushNotificationMessage message) {
        StringBuffer sb = new StringBuffer();
        sb.append("pushId =").append(message.getPushId()).append("\n");
        // name() is called on the conversation type directly, so the message must carry a non-null
        // type.
        sb.append("ConversationType=").append(message.getConversationType().name()).append("\n");
        sb.append("objectName=").append(message.getObjectName()).append("\n");
        sb.append("senderId=").append(message.getSenderId()).append("\n");
        sb.append("senderName=").append(message.getSenderName()).append("\n");
        sb.append("senderPortrait=").append(message.getSenderPortrait()).append("\n");
        sb.append("targetId=").append(message.getTargetId()).append("\n");
        sb.append("targetUserName=").append(message.getTargetUserName()).append("\n");
        sb.append("pushTitle=").append(message.getPushTitle()).append("\n");
        sb.append("pushContent=").append(message.getPushContent()).append("\n");
        sb.append("pushData=").append(message.getPushData()).append("\n");
        sb.append("extra=").append(message.getExtra()).append("\n");
        // The line labeled isFromPush carries the value of getPushFlag.
        sb.append("isFromPush=").append(message.getPushFlag()).append("\n");
        return sb.toString();
    }
}
