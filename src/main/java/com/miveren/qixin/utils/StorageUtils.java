/*
 * Resolves the app's storage folders and clears cached data. getStorageDir maps a storage mode and
 * a function type to a path under getRootDir, usually keyed by the hashCode of a name, and creates
 * that folder. clearStorageDir picks one of three private routines by cache id. One deletes cache
 * folders and resets manager state, one removes an account's IM messages and their files from the
 * databases, and one clears pubsub messages. The IM and pubsub routines wrap a ClearCacheListener
 * that forwards to the caller's StorageListener, so results arrive through callbacks.
 */
package com.miveren.qixin.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.listener.ClearCacheListener;
import com.miveren.qixin.service.listener.StorageListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.storage.db.manager.RecentMsgDBManager;
import com.miveren.qixin.subapps.backlog.umapp.engine.FileEngine;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {

    /**
     * The root folder is the client type when APP_EVIROMENT_PARTY is set, otherwise the fixed
     * "miveren" folder.
     */
    public static String getRootDir() {
        // With the flag false the result is the external storage root followed by "/miveren";
        // every path built below hangs off this value.
        return AppConfig.APP_EVIROMENT_PARTY ? Environment.getExternalStorageDirectory() + File.separator + AppConfig.clientType()
                : Environment.getExternalStorageDirectory() + File.separator + "miveren";
    }

    /**
     * 获取外部盘路径
     */
    public static String getAndroidDataDir(String dir) {
        // An empty name falls back to "miveren", so the path never ends in an empty segment.
        if (EmptyUtils.isEmpty(dir)) dir = "miveren";

        //sdcard挂载的有问题
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {
            // Falls back to the app's internal files folder only when the card is not mounted and
            // is removable; built-in external storage is used even when not reported as mounted.
            return RuixinApp.getContext().getFilesDir().getPath() + File.separator + dir;
        } else {
            //外部存储获取android路径
            return RuixinApp.getContext().getExternalFilesDir(dir).getPath();
        }
    }

    /**
     * Builds (and creates if missing) the directory for the given storage id and type;
     * returns an empty path when external storage is not mounted or the combination is unknown.
     */
    public static String getStorageDir(String dir, int storageId, int storageType) {
        File dest = null;
        // Stays empty when external storage is not mounted or when no mode and type pair below
        // matches, so callers then get an empty string back.
        String dirPath = "";

        // The name's hashCode picks the per-user subfolder, so an empty name falls back to
        // "miveren" and always maps to the same folder.
        if (EmptyUtils.isEmpty(dir)) dir = "miveren";

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            String cacheLocation;
            if (storageId == Constants.STORAGE_MODE_ALL_NOENCRYPT_DELETABLE) {
                if (storageType == Constants.STORAGE_FUN_PUBSUB_AVATAR ||
                        storageType == Constants.STORAGE_FUN_SUBAPP_AVATAR ||
                        storageType == Constants.STORAGE_FUN_TOP_AVATAR){
                    // The three avatar types share one hidden ".icon" folder; for dir "a"
                    // (hashCode 97) the path is <root>/cache/97/.icon.
                    cacheLocation = getRootDir() + File.separator + "cache" + File.separator + dir.hashCode() + File.separator + ".icon";

                } else if (storageType == Constants.STORAGE_FUN_LOG) {
                    // Logs are not split per name: every dir value maps to the same cache/log
                    // folder.
                    cacheLocation = getRootDir() + File.separator + "cache" + File.separator + "log";

                } else if (storageType == Constants.STORAGE_FUN_COMPANYBRIEF_COVER) {
                    // Unlike the avatar branch, this path ends with a separator and has no hidden
                    // subfolder.
                    cacheLocation = getRootDir() + File.separator + "cache" + File.separator + dir.hashCode() + File.separator;
                } else {
                    // Any other type under this mode shares the bare cache folder.
                    cacheLocation = getRootDir() + File.separator + "cache";
                }
                dirPath = cacheLocation;

            } else if (storageId == Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE) {
                String qixinLocation = "";
                String imLocation = "";
                String rmailLocation = "";

                // All three per-user roots are built up front, but each type below uses only one
                // of them.
                qixinLocation = getRootDir() + File.separator + "qixin" + File.separator + dir.hashCode();
                imLocation = getRootDir() + File.separator + "im" + File.separator + dir.hashCode();
                rmailLocation = getRootDir() + File.separator + "rmail" + File.separator + dir.hashCode();

                if (storageType == Constants.STORAGE_FUN_IM_VOICE) {
                    dirPath = imLocation + File.separator + Constants.STORAGE_DIR_VOICE + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_IM_IMAGE) {
                    dirPath = imLocation + File.separator + Constants.STORAGE_DIR_IMAGE + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_IM_FILE) {
                    dirPath = imLocation + File.separator + Constants.STORAGE_DIR_FILE + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_IM_SHARE) {
                    // Shared items reuse the IM image folder, so they live beside received images.
                    dirPath = imLocation + File.separator + Constants.STORAGE_DIR_IMAGE + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_COMMON_IMAGE) {
                    dirPath = qixinLocation + File.separator + Constants.STORAGE_DIR_IMAGE + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_COMMON_VIDEO) {
                    dirPath = qixinLocation + File.separator + Constants.STORAGE_DIR_VIDEO + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_MAIL_ATTA) {
                    dirPath = rmailLocation + File.separator + Constants.STORAGE_DIR_ATTACHMENT + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_COMMON_AVATAR) {
                    // Hidden avatar folder under the qixin root, with no trailing separator,
                    // unlike its neighbours.
                    dirPath = qixinLocation + File.separator + ".avatar";

                } else if (storageType == Constants.STORAGE_FUN_VCARD_GAUSSIAN) {
                    dirPath = qixinLocation + File.separator + Constants.STORAGE_DIR_GAUSSIAN + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_VCARD_GAUSSIAN) {
                    dirPath = qixinLocation + File.separator + Constants.STORAGE_DIR_GAUSSIAN + File.separator;

                } else if (storageType == Constants.STORAGE_FUN_IM_OLDFILE) {
                    dirPath = qixinLocation + File.separator + Constants.STORAGE_DIR_IM_OLDFILE + File.separator;

                }
            } else if (storageId == Constants.STORAGE_MODE_USER_ENCRYPT_DELETABLE && storageType == Constants.STORAGE_FUN_PUBSUB_COVER) {
                // This mode is matched only together with the pubsub cover type; any other type
                // under it leaves the path empty.
                dirPath = getRootDir() + File.separator + "cache" + File.separator + dir.hashCode() + File.separator + ".cover";
            }
        }
        dest = new File(dirPath);
        // mkdirs also creates missing parent folders; its result is not checked, so the path is
        // returned whether or not creation worked.
        if (!dest.exists()) {
            dest.mkdirs();
        }
        return dirPath;
    }

    /**
     * Callers learn the outcome only through the listener; an id outside the three cases does
     * nothing and never calls it.
     */
    public static boolean clearStorageDir(Context context, String Account, int storageId, StorageListener listener) {
        switch (storageId) {
            case Constants.STORAGE_CACHE_NORMAL:
                clearNormalStorageDir(context, Account, listener);
                break;
            case Constants.STORAGE_CACHE_IM:
                clearIMStorageDir(context, Account, listener);
                break;
            case Constants.STORAGE_CACHE_PUBSUB:
                clearPubsubStorageDir(context, Account, listener);
                break;
        }
        return false;
    }

    /**
     * The name must be the same one passed to getStorageDir, since its hashCode picks the ".icon"
     * folder to delete; a null name throws inside the try and is reported through onFailed.
     */
    private static void clearNormalStorageDir(Context context, String ThirdPartyUserName, StorageListener listener) {
        try {
            // Clears Fresco's in-memory and disk image caches before the folders are deleted.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            if (imagePipeline != null) {
                imagePipeline.clearCaches();
            }
            StorageConstantsUtils.deleteDir(getRootDir() + File.separator + "cache" +
                    File.separator + ThirdPartyUserName.hashCode() + File.separator + ".icon");

            StorageConstantsUtils.deleteDir(getRootDir() + File.separator + "cache" +
                    File.separator + "log");

            StorageConstantsUtils.deleteDir(FileEngine.getBaseDir());

            // Resets the stored vcard update times and vcard cache, plus the pubsub update time
            // below, along with the deleted files.
            RuixinInstance.getInstance().getVCardManager().clearAllLastUpdateTime();

            RuixinInstance.getInstance().getVCardManager().clearCache();

            RuixinInstance.getInstance().getPubSubManager().clearLastUpdateTime();

            // Reached only if every step succeeded; the first exception skips the remaining steps
            // and reports its toString text.
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailed(e.toString());
        }
    }

    private static void clearIMStorageDir(Context context, String Account, final StorageListener listener) {
        // clearIM finishes its work before calling back, so this adapter only forwards the two
        // results.
        clearIM(context, Account, new ClearCacheListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(String errorCode) {
                listener.onFailed(errorCode);
            }

        });

    }

    private static void clearPubsubStorageDir(Context context, String Account, final StorageListener listener) {
        RuixinInstance.getInstance().getPubSubManager().clearPubSubMessage(new ClearCacheListener() {
            @Override
            public void onSuccess() {
                // The pubsub update time is reset only after messages were cleared, so a failure
                // leaves it untouched.
                RuixinInstance.getInstance().getPubSubManager().clearLastUpdateTime();
                listener.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {
                listener.onFailed(errorMessage);
            }
        });
    }

    private static void clearIM(Context context, String account, ClearCacheListener listener) {
        // An empty account fails at once, before any database is touched.
        if (TextUtils.isEmpty(account)) {
            listener.onFailed("account is empty");
            return;
        }

        BaseChatMessage msg = null;
        List<BaseChatMessage> chatMessagelist = BaseChatMsgDBManager.getInstance(context).queryIMMessagesByAccount(account);
        if (chatMessagelist != null && chatMessagelist.size() > 0) {
            Iterator<BaseChatMessage> iterator = chatMessagelist.iterator();
            while (iterator.hasNext()) {
                msg = iterator.next();
                if (msg != null) {
                    if (msg.getMsgContentType() != null && msg.getMsgContentType() == RuixinMessage.MsgContentType.FILE) {
                        String filePath = msg.getFileMsgContent().getFilePath();
                        String fileUri = msg.getFileMsgContent().getFileUri();
                        // The local file path wins; the URI is deleted only when no path is
                        // stored.
                        if (EmptyUtils.isNotEmpty(filePath)) {
                            StorageConstantsUtils.deleteFile(filePath);
                        } else if (EmptyUtils.isNotEmpty(fileUri)) {
                            StorageConstantsUtils.deleteFile(fileUri);
                        }
                    }
                    // Every non-null message is removed from the database, whether or not it
                    // carried a file.
                    BaseChatMsgDBManager.getInstance(context).deleteMessage(msg);
                }
            }
        }
        // Only one-to-one and group entries are removed from the recent list; entries of other
        // chat types stay.
        RecentMsgDBManager.getInstance(context).deleteRecentMsgByChatType(account, RuixinMessage.ChatType.COMMON.getIndex());
        RecentMsgDBManager.getInstance(context).deleteRecentMsgByChatType(account, RuixinMessage.ChatType.GROUP.getIndex());
        // Success is reported even when the account had no messages.
        listener.onSuccess();
    }


}
