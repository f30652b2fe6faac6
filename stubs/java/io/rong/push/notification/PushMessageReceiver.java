/*
 * Stand-in for the RongCloud push SDK (not served by any registry): receives the push SDK's
 * broadcasts (actions io.rong.push.intent.MESSAGE_ARRIVED and MESSAGE_CLICKED); the extras name
 * the PushNotificationMessage fields, the conversation type by its name (PRIVATE when absent).
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage m = new PushNotificationMessage();
        m.setPushId(intent.getStringExtra("pushId"));
        m.setObjectName(intent.getStringExtra("objectName"));
        m.setSenderId(intent.getStringExtra("senderId"));
        m.setSenderName(intent.getStringExtra("senderName"));
        m.setTargetId(intent.getStringExtra("targetId"));
        m.setPushTitle(intent.getStringExtra("pushTitle"));
        m.setPushContent(intent.getStringExtra("pushContent"));
        m.setPushData(intent.getStringExtra("pushData"));
        m.setExtra(intent.getStringExtra("extra"));
        String conversationType = intent.getStringExtra("conversationType");
        m.setConversationType(Conversation.ConversationType.valueOf(conversationType == null ? "PRIVATE" : conversationType));
        // Always RONG in this stub, whereas the SDK passes the vendor channel, such as HUAWEI or
        // XIAOMI, that delivered the notification.
        PushType type = PushType.RONG;
        if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            onNotificationMessageClicked(context, type, m);
        } else {
            onNotificationMessageArrived(context, type, m);
        }
    }
}
