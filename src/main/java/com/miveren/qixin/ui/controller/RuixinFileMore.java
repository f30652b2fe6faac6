/*
 * Builds and shows a list dialog of actions for a file in a chat message, then runs the tapped
 * action by matching its label against string resources. The options come from flags in fileMap.
 * An "isDownload" value of "true" leaves only delete. Otherwise the list holds
 * save-to-cloud-drive, a mail option in one app environment, and delete, each trimmed by further
 * flags and sub-app checks. showDialog stores the context and file path in static fields that
 * sendMail reads later, so showDialog must run first. Deleting goes through whichever chat or
 * group handle is non-null and posts a removal event on EventBus.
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
import com.miveren.qixin.module.eventbus.ChatActionType;
import com.miveren.qixin.module.eventbus.ChatEvent;
import com.miveren.qixin.module.eventbus.CommonChatEventBus;
import com.miveren.qixin.module.eventbus.EventType;
import com.miveren.qixin.module.eventbus.GroupChatEventBus;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.module.manager.commonchat.IChat;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.subapps.yunpan.utils.YunPanPackageUtils;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.global.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RuixinFileMore {
    /**
     * Shared by every dialog: each showDialog clears and refills it, and the click listener reads
     * it by position, so calling showDialog again before an item is tapped changes which action an
     * earlier dialog's positions resolve to.
     */
    private static List<String> strData = new ArrayList<>();
    /**
     * Holds the context from the latest showDialog call; sendMail casts it to Activity when the
     * mail sub-app is not registered.
     */
    private static Context mContext;
    private static IChat commonChat;

    private static BaseChatMessage message;
    private static UserInfo contact;

    private static IGroup groupChat;
    /**
     * Built with String.valueOf, so a missing "filePath" key becomes the text "null" rather than a
     * null reference.
     */
    private static String filePath;
    private static String[] array;

    public static Dialog showDialog(Context context, final IChat iChat, final IGroup iGroup,
                                    final Map<String, Object> fileMap, BaseChatMessage message) {
        mContext = context;
        filePath = String.valueOf(fileMap.get("filePath"));
        // The flag must be the String "true"; a Boolean true fails equals("true") and falls
        // through to the full option list.
        if (fileMap.get("isDownload") != null && fileMap.get("isDownload").equals("true")) {
            strData.clear();
            strData.add(mContext.getResources().getString(R.string.delete));
        } else {
            strData.clear();

            strData.add(mContext.getResources().getString(R.string.mail_view_attachment_to_yunpan));
            if (AppConfig.APP_EVIROMENT == AppConfig.APP_RUIXIN) {
                strData.add(mContext.getResources().getString(R.string.fayoujian));
            }
            strData.add(mContext.getResources().getString(R.string.delete));

            // Removal is by label value, so it works wherever delete sits in the list.
            if (fileMap.get("rmdetail") != null && fileMap.get("rmdetail").equals("true")) {
                strData.remove(mContext.getResources().getString(R.string.delete));
            }
            if(!SubApplicationManager.getInstance().isAppRegisted("system:Goukuai",mContext)){
                strData.remove(mContext.getResources().getString(R.string.mail_view_attachment_to_yunpan));
            }

        }

        // The dialog's rows are taken from strData as it stands at this moment.
        RFListDialog dialog = new RFListDialog(mContext, strData);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the path from the fileMap this listener captured, not from the static
                // filePath that a later showDialog may overwrite.
                String file_path = "" + String.valueOf(fileMap.get("filePath"));

                // Dispatch uses the label text rather than the position, so the list's order and
                // trimming above need no matching index logic here; a label that matches no branch
                // just closes the dialog.
                String text = strData.get(position);

                if (text.equals(mContext.getString(R.string.delete))) {
                    delete(iChat, iGroup, message);
                } else if (text.equals(mContext.getString(R.string.forward_action))) {
                    if (FileUtils.getFileOrFilesSize(file_path, 3) > 50) {
                        RFToast.show(context, context.getResources().getString(R.string.wjgdwfsc));
                    } else {
                        forward(fileMap);
                    }
                } else if (text.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))) {
                    YunPanPackageUtils.shareFile(Uri.fromFile(new File(file_path)).toString(), "" + String.valueOf(fileMap.get("yunPanfileName")), mContext);
                } else if (text.equals(mContext.getString(R.string.fayoujian))) {
                    sendMail();
                }
                dialog.close();
            }
        });

        return dialog.getDialog();
    }

    private static void sendMail() {
        // With the mail sub-app registered, a verify model carrying the user's mail address, real
        // name and the file path is handed to the verify manager, and its runnable runs on the app
        // thread pool. Otherwise a system chooser for an rfc822 ACTION_SEND is opened.
        if(SubApplicationManager.getInstance().isAppRegisted("system:RMail",mContext)){
            RMVerifyModel model = new RMVerifyModel();
            model.setContext(mContext);
            RuixinApp myapp = RuixinApp.getInstance();
            model.setUserEmail(myapp.getRmmail());
            model.setUserName(myapp.getRealname());
            model.setGotoComposeType(2);
            model.setMailFilePath(filePath);
            RMVerifyManager.getInstance(model).setRmVerifyModel(model);
            RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(model).runnable);
        }else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths; the read-grant flag on the next line lets
            // the chosen mail app open the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), new File(filePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((Activity) mContext).startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.qxzyjlyy)));
        }
    }

    private static void forward(Map<String, Object> fileMap) {

        ShareManeger.shareFile(mContext, fileMap);
    }

    private static void share(String file_path) {
        File file = new File(file_path);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType(getMimeType(file));
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getResources().getString(R.string.fenxiang)));
    }

    public static void setVaule(IChat commonChat, IGroup groupChat,
                                BaseChatMessage message) {
        RuixinFileMore.commonChat = commonChat;
        RuixinFileMore.groupChat = groupChat;
        RuixinFileMore.message = message;
    }

    /**
     * The chat and group branches are independent, so if both handles are non-null the message is
     * deleted through both and two events are posted. An event is posted only when that handle's
     * deleteSingleMessage returns true, and each carries the message's table id.
     */
    private static void delete(IChat chat, IGroup group, BaseChatMessage message) {

        boolean result = false;
        if (chat != null) {
            result = chat.deleteSingleMessage(message);
            if (result) {
                ChatEvent chatEvent = new ChatEvent(ChatActionType.REMOVE, -1);
                CommonChatEventBus eventBus = new CommonChatEventBus(EventType.SUCCESS, chatEvent, message.getTableId());
                EventBus.getDefault().post(eventBus);

            }
        }
        if (group != null) {
            result = group.deleteSingleMessage(message);
            if (result) {

                ChatEvent chatEvent = new ChatEvent(ChatActionType.REMOVE, -1);

                GroupChatEventBus eventBus = new GroupChatEventBus(EventType.SUCCESS, chatEvent, message.getTableId());
                EventBus.getDefault().post(eventBus);
            }
        }
    }

    private static String getSuffix(File file) {

        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }

        String fileName = file.getName();

        // A trailing dot counts as no suffix. Examples: "report." gives null, "Photo.JPG" gives
        // "jpg", "archive.tar.gz" gives "gz", ".bashrc" gives "bashrc".
        if (fileName.equals("") || fileName.endsWith(".")) {
            return null;
        }

        int index = fileName.lastIndexOf(".");

        if (index != -1) {
            // Locale.US keeps the lowercasing free of locale-specific rules such as Turkish
            // dotless i, which MimeTypeMap's lowercase keys would not match.
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        } else {
            return null;
        }
    }

    public static String getMimeType(File file) {
        String suffix = getSuffix(file);
        if (suffix == null) {
            return "file/*";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                suffix);
        if (type != null && !type.isEmpty()) {
            return type;
        }
        return "file/*";
    }

    private static void saveBitmapToYunpan(String path, boolean isSend) {}

}
