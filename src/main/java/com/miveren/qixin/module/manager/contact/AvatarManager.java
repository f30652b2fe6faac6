package com.miveren.qixin.module.manager.contact;

import android.net.Uri;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** Users' pictures: kept with their cards (VCardManager); this manager takes part in the login life cycle. */
public class AvatarManager extends RuixinBaseModuleManager {

    /** The avatar look of a user: an is_active flag of "1" marks an account not in use (grey). */
    public static PersonAvatarView.AvatarState getAvatarState(String isActive) {
        return "1".equals(isActive) ? PersonAvatarView.AvatarState.UNUSED : PersonAvatarView.AvatarState.USED;
    }

    /** Saves a picture sent as bytes in the app's files and gives its file URI, or null if it cannot. */
    public static String storeAvatarInLocal(byte[] avatar, String username) {
        File file = new File(new File(RuixinApp.getContext().getFilesDir(), "avatar"), username + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(avatar);
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            return null;
        }
    }
}
