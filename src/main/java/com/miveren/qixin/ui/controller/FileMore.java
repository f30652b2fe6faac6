/*
 * Shows an action menu for a file attached to a chat message and runs the chosen action.
 * showDialog fills the static strData list from the map's "isDownload" and "rmdetail" flags and
 * from sub-app registration, then the click listener matches the clicked label against string
 * resources to pick delete, forward, save to cloud drive or send by mail. All state is static:
 * setVaule must run before a delete so the managers and packetId point at the right message, and
 * showDialog sets mContext and filePath before sendMail reads them.
 */
package com.miveren.qixin.ui.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.module.manager.commonchat.IChat;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.subapps.yunpan.utils.YunPanPackageUtils;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ProviderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileMore {
    private static IGroup groupChatManager;
    private static IChat commonChat;
    /**
     * Id of the message that delete() removes, set only through setVaule.
     */
    private static String packetId;
    private static UserInfo contact;
    private static String[] array;
    /**
     * Context of the most recent showDialog call; every action uses it, and sendMail's fallback
     * casts it to Activity.
     */
    private static Context mContext;
    /**
     * Labels of the dialog now showing; cleared and refilled by each showDialog call and read back
     * by position in the click listener, so a newer dialog replaces an older one's items.
     */
    private static List<String> strData = new ArrayList<>();
    /**
     * Taken from the map by showDialog and used only by sendMail.
     */
    private static String filePath;

    public static Dialog showDialog(final Context context, Map<String, Object> map) {
        mContext= context;
        final Map<String,Object> fileMap=map;
        // String.valueOf turns a missing key into the text "null", so filePath is never null.
        filePath = String.valueOf(map.get("filePath"));
        // A downloaded file gets only the delete item. The test compares with the String "true",
        // so a Boolean true in the map does not match.
        if(map.get("isDownload") != null && map.get("isDownload").equals("true")){
            strData.clear();
            strData.add(mContext.getResources().getString(R.string.delete));
        }else {
            strData.clear();
            strData.add(mContext.getResources().getString(R.string.forward_action));
            strData.add(mContext.getResources().getString(R.string.mail_view_attachment_to_yunpan));
            strData.add(mContext.getResources().getString(R.string.fayoujian));
            strData.add(mContext.getResources().getString(R.string.delete));
            // Items are removed by label text, so the rest keep the order forward, cloud drive,
            // mail, delete.
            if(fileMap.get("rmdetail") != null && fileMap.get("rmdetail").equals("true")){
                strData.remove(mContext.getResources().getString(R.string.delete));
            }
            // The cloud-drive item stays only while the sub-app keyed "system:Goukuai" is
            // registered.
            if (!SubApplicationManager.getInstance().isAppRegisted("system:Goukuai", mContext)) {
                strData.remove(mContext.getResources().getString(R.string.mail_view_attachment_to_yunpan));
            }
        }
        final RFListDialog dialog = new RFListDialog(mContext, strData);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read again from the map; like filePath it becomes the text "null" when the key
                // is absent.
                String path = "" + fileMap.get("filePath");
                String tString = strData.get(position);
                if(tString.equals(mContext.getString(R.string.delete))){
                    delete();
                }else if (tString.equals(mContext.getString(R.string.forward_action))) {
                    // size in MB
                    double fileSize = FileUtils.getFileOrFilesSize(path, 3);
                    // Files over 50 are refused with a toast; exactly 50 is still forwarded.
                    if(fileSize>50){
                        RFToast.show(context,context.getResources().getString(R.string.wjgdwfsc));
                    }else {
                        forward(fileMap);
                    }
                }
                else if(tString.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))){
                    YunPanPackageUtils.shareFile(Uri.fromFile(new File(path)).toString(), "" + fileMap.get("yunPanfileName"), mContext);
                }else if(tString.equals(mContext.getString(R.string.fayoujian))){
                    sendMail();
                }
                // Closes after any action, including a refused forward.
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * With the "system:RMail" sub-app registered, builds a verify model with the user's mail,
     * name, compose type 2 and filePath, and runs RMVerifyManager's runnable on the app thread
     * pool; otherwise opens the system chooser for message/rfc822 with the file attached.
     */
    private static void sendMail(){
        if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", mContext)) {
            RMVerifyModel rmVerifyModel = new RMVerifyModel();
            rmVerifyModel.setContext(mContext);
            rmVerifyModel.setUserEmail(RuixinApp.getInstance().getRmmail());
            rmVerifyModel.setUserName(RuixinApp.getInstance().getRealname());
            rmVerifyModel.setGotoComposeType(2);
            rmVerifyModel.setMailFilePath(filePath);
            RMVerifyManager.getInstance(rmVerifyModel).setRmVerifyModel(rmVerifyModel);
            RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(rmVerifyModel).runnable);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // FileProvider gives a content URI under the app's provider authority, and the
            // read-permission flag below lets the chosen mail app open it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), new File(filePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((Activity) mContext).startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.qxzyjlyy)));
        }
    }

    private static void forward(Map<String, Object> map) {
        // The whole map goes to ShareManeger unchanged.
        ShareManeger.shareFile(mContext, map);
    }


    private static void share(String path) {
        File f = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(f));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.fenxiang)));
    }


    /**
     * Either manager may be null; the values stay until the next call.
     */
    public static void setVaule(IChat commonChat, IGroup groupChatManager, String packetId) {
        FileMore.commonChat = commonChat;
        FileMore.groupChatManager = groupChatManager;
        FileMore.packetId = packetId;
    }


    /**
     * Asks each manager that is set to delete packetId, so with both set the deletion is requested
     * twice.
     */
    private static void delete() {
        if (commonChat != null)
            commonChat.deleteSingleMessage(packetId);
        if (groupChatManager != null)
            groupChatManager.deleteSingleMessage(packetId);
    }

    /**
     * Returns the lowercase text after the last dot, or null for a missing file, a directory, an
     * empty name or a name ending in a dot; "Report.PDF" gives "pdf" and "README" gives null.
     * Locale.US keeps lowercasing independent of the device locale.
     */
    private static String getSuffix(File file) {
        if (file == null || !file.exists() || file.isDirectory()) return null;
        String fileName = file.getName();
        if (fileName.equals("") || fileName.endsWith(".")) return null;
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        }
        return null;
    }

    public static String getMimeType(File file) {
        String suffix = getSuffix(file);
        if (suffix == null) {
            return "file/*";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (type != null && !type.isEmpty()) {
            return type;
        }
        return "file/*";
    }

    private static void saveBitmapToYunpan(String path, boolean showToast) {}
}
