package com.miveren.qixin.subapps.voip.utils;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.AppConfig;

/** Opens the voice-call sub-apps (separate apps) signed in as the user. */
public final class VoipUtils {

    private VoipUtils() {
    }

    /** Whether the user may make this kind of call (the app's voice-call switch). */
    public static boolean isCallsAuthed(Context context, String callType) {
        return AppConfig.VOIP_SWITCH;
    }

    /** Starts the app with the user's account and token; false when it is not installed. */
    public static boolean loginSubApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.putExtra("account", RuixinInstance.getInstance().getRuixinAccount().userId());
        intent.putExtra("token", RuixinInstance.getInstance().getRuixinAccount().token());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** As loginSubApp, with the server the app signs in to. */
    public static boolean loginSubAppWithParams(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.putExtra("account", RuixinInstance.getInstance().getRuixinAccount().userId());
        intent.putExtra("token", RuixinInstance.getInstance().getRuixinAccount().token());
        intent.putExtra("server", com.miveren.qixin.utils.global.UrlConfig.getRestfulHttpRoot());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** A new call from the user: the call-back number is the user's own cellphone. */
    public static com.miveren.qixin.subapps.voip.model.RXCallingModel getRXCallingModel() {
        com.miveren.qixin.subapps.voip.model.RXCallingModel model = new com.miveren.qixin.subapps.voip.model.RXCallingModel();
        com.miveren.qixin.storage.db.entity.UserInfo self = RuixinInstance.getInstance().getRuixinAccount().selfUserInfo();
        model.setCtdCallbackNum(self == null ? "" : self.getCellphone());
        return model;
    }
}
