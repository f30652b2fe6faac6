/*
 * Builds pop-up action menus for a chat image and carries out the chosen action: forward, share
 * through the system chooser, save to the gallery, hand to a cloud-drive app when one is
 * registered, delete the chat message, or act on a scanned code. Every showDialog and
 * showDialogNoDelet variant first stores its Context in the static mContext and rebuilds the
 * static data label list through initData. It then trims or extends that list before giving it to
 * RFListDialog. Click handlers map a position back to an action, either by comparing label text or
 * by a fixed index. Nearly every action first writes or copies the image to a new timestamped JPEG
 * in a folder under external storage through a saveBitmap overload, then works on that copy;
 * deletion uses state from setVaule or the chat, group and message passed in, and code scanning
 * uses the callback from setQrurl.
 */
package com.miveren.qixin.ui.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.miveren.qixin.R;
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
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.scan.activity.ScanResultActivity;
import com.miveren.qixin.subapps.yunpan.utils.YunPanPackageUtils;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.CipherUtil;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.rfutils.utils.ActivityUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ImageMore {
    /**
     * Supplies the decoded barcode Result that the identification action reads when tapped; it is
     * held in a static field, so the most recently set callback serves every later dialog.
     */
    public interface Qrurl{
        Result getResult();
    }


    private static Qrurl qrurl;
    private Result result;
    /**
     * Context of the most recently opened dialog; each variant overwrites it, and every later
     * action, toast and save uses it, including actions chosen from a dialog opened earlier.
     */
    private static Context mContext;
    /**
     * Labels shared by all dialogs; handlers read it at click time with data.get(position), so a
     * position matches its label only while no other dialog has rebuilt the list.
     */
    private static List<String> data = new ArrayList<>();
    /**
     * Used only by the position-based path menu, to run forwarding off the click handler.
     */
    private static ExecutorService actionPool = RuixinThreadPool.getSinglePool();
    private static IChat commonChat;
    private static IGroup groupChatManager;
    /**
     * Message id used by the no-argument delete, stored together with commonChat and
     * groupChatManager through setVaule.
     */
    private static String packetId;

    /**
     * Clears and refills the shared labels in a fixed order: forward, share, save, the cloud-drive
     * entry only when isAppRegisted reports that sub-application, then delete. With the entry
     * there are five labels and delete sits at index 4, without it four with delete at 3; the
     * position-based handlers rely on the first three indexes never moving.
     */
    private static void initData() {
        data.clear();
        data.add(mContext.getString(R.string.forward_action));
        data.add(mContext.getString(R.string.browser_share));
        data.add(mContext.getString(R.string.save_num));
        //添加保存到云盘选项
        if (SubApplicationManager.getInstance().isAppRegisted("system:Goukuai", mContext)) {
            data.add(mContext.getString(R.string.mail_view_attachment_to_yunpan));
        }
        data.add(mContext.getString(R.string.delete));
    }

    public static void setMenuData(String[] menuData) {
    }

    /**
     * Full menu for an in-memory Bitmap; each action writes the bitmap to a new JPEG first, and
     * delete uses the state stored through setVaule.
     */
    @Deprecated
    public static Dialog showDialog(Context context, final Bitmap bitmap, final String fileName) {
        mContext = context;
        initData();
        final RFListDialog dialog = new RFListDialog(mContext, data);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The label text, not the index, picks the action, so dispatch does not depend on
                // whether the cloud-drive entry is present.
                String actionName = data.get(position);
                if (actionName.equals(mContext.getString(R.string.save_num))) {
                    saveBitmap(bitmap, true);
                } else if (actionName.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))) {
                    // Saved without a toast; if the save fails the menu is closed and the
                    // cloud-drive hand-off is skipped.
                    File file = saveBitmap(bitmap, false);
                    if (file == null) {
                        dialog.close();
                        return;
                    }
                    String fileNames = fileName;
                    //某些没有传入fileName 的情况？
                    if (fileNames == null) {
                        String realPath = file.toString();
                        // Falls back to the last path segment of the saved copy, e.g. a copy at
                        // .../1234.jpg is handed over as 1234.jpg.
                        fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
                    }
                    YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);

                } else if (actionName.equals(mContext.getString(R.string.browser_share))) {
                    share(bitmap);
                } else if (actionName
                        .equals(mContext.getString(R.string.forward_action))) {
                    forward( bitmap);
                } else if (actionName.equals(mContext.getString(R.string.delete))) {
                    delete();
                }
                // Closes the menu after every action, including a label that matches no branch.
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * Full menu for an image on disk. When srcPath is an existing directory, fileName is appended
     * to it; otherwise srcPath itself is the image and fileName only serves as the name given to
     * the cloud drive.
     */
    public static Dialog showDialog(Context context, final String srcPath, final String fileName) {
        mContext = context;
        initData();
        final RFListDialog dialog = new RFListDialog(mContext, data);

        final File temFile = new File(srcPath);
        String path = srcPath;
        // Example: a directory srcPath /x/img with fileName a.png gives /x/img/a.png; a srcPath
        // that is a file or does not exist is used unchanged.
        if (temFile.exists() && temFile.isDirectory()) {
            path += File.separator + fileName;
        }
        final File srcFile = new File(path);

        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String actionName = data.get(position);
                if (actionName.equals(mContext.getString(R.string.save_num))) {
                    // Copies the source into the gallery folder and shows the success toast; a
                    // missing or non-regular source makes saveBitmap return null with no message.
                    saveBitmap(srcFile, true);
                } else if (actionName.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))) {
                    File file = saveBitmap(srcFile, false);
                    if (file == null) {
                        dialog.close();
                        return;
                    }
                    String fileNames = fileName;
                    if (fileNames == null) {
                        String realPath = file.toString();
                        fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
                    }
                    YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);
                } else if (actionName.equals(mContext.getString(R.string.browser_share))) {
                    share(srcFile);
                } else if (actionName
                        .equals(mContext.getString(R.string.forward_action))) {
                    forward(srcFile);
                } else if (actionName.equals(mContext.getString(R.string.delete))) {
                    // Deletes by the packetId stored through setVaule, on each stored chat or
                    // group manager that is non-null.
                    delete();
                }
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * Same flow as the Bitmap menu, but the delete label is removed and the handler has no delete
     * branch, so only forward, share, save and, when registered, the cloud-drive entry remain.
     */
    @Deprecated
    public static Dialog showDialogNoDelet(Context context, final Bitmap bitmap,
                                           final String fileName) {
        mContext = context;
        initData();
        data.remove(mContext.getString(R.string.delete));
        final RFListDialog dialog = new RFListDialog(mContext, data);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String actionName = data.get(position);
                if (actionName.equals(mContext.getString(R.string.save_num))) {
                    saveBitmap(bitmap, true);
                } else if (actionName.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))) {
                    File file = saveBitmap(bitmap, false);
                    if (file == null) {
                        dialog.close();
                        return;
                    }
                    String fileNames = fileName;
                    //某些没有传入fileName 的情况？
                    if (fileNames == null) {
                        String realPath = file.toString();
                        fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
                    }
                    YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);

                } else if (actionName.equals(mContext.getString(R.string.browser_share))) {
                    share(bitmap);
                } else if (actionName
                        .equals(mContext.getString(R.string.forward_action))) {
                    forward(bitmap);
                }
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * @param context             上下文
     * @param srcPath             图片位置
     * @param fileName            图片名称
     * @param isShowIdentification 是否显示二维码识别菜单
     * @return Dialog
     */
    public static Dialog showDialogNoDelet(Context context, final String srcPath, final String fileName, final boolean isShowIdentification) {
        mContext = context;
        initData();
        // initData never adds the identification label, so when requested it is appended after
        // delete; removing delete next leaves it last, at index 4 of five labels with the
        // cloud-drive entry or at index 3 of four without it.
        if (isShowIdentification) {
            data.add(mContext.getString(R.string.identification_action));
        } else {
            data.remove(mContext.getString(R.string.identification_action));
        }
        data.remove(mContext.getString(R.string.delete));

        File temFile = new File(srcPath);
        String path = srcPath;
        if (temFile.exists() && temFile.isDirectory()) {
            path += File.separator + fileName;
        }
        final File srcFile = new File(path);

        final RFListDialog dialog = new RFListDialog(mContext, data);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String actionName = data.get(position);
                if (actionName.equals(mContext.getString(R.string.save_num))) {
                    saveBitmap(srcFile, true);
                } else if (actionName.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))) {
                    File file = saveBitmap(srcFile, false);
                    if (file == null) {
                        dialog.close();
                        return;
                    }
                    String fileNames = fileName;
                    //某些没有传入fileName 的情况？
                    if (fileNames == null) {
                        String realPath = file.toString();
                        fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
                    }
                    YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);

                } else if (actionName.equals(mContext.getString(R.string.browser_share))) {
                    share(srcFile);
                } else if (actionName
                        .equals(mContext.getString(R.string.forward_action))) {
                    forward(srcFile);
                } else if (actionName
                        .equals(mContext.getString(R.string.identification_action))) {
                    //二维码识别
                    if (qrurl != null) {
                        Result result = qrurl.getResult();
                        String url = result.getText();
                        // Decrypts, then URL-decodes. If decryption throws, url stays the raw
                        // scanned text; if decoding throws, url keeps the decrypted text. Either
                        // way the trace is printed and the flow goes on.
                        try {
                            //先解密，再解码
                            url = CipherUtil.decrypt(url);
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // PDF417转化
                        if (result.getBarcodeFormat() == BarcodeFormat.PDF_417)
                            try {
                                String text = StringUtils.trimToEmpty(url);
                                byte[] bytes = text.getBytes("ISO-8859-1");
                                url = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        // An empty result opens the scan-result screen with an empty path.
                        if (EmptyUtils.isEmpty(url)){
                            Intent intent = new Intent(mContext, ScanResultActivity.class);
                            intent.putExtra("path", "");
                            ActivityUtils.startActivity(intent);
                        }else{
                            if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")){
                                Bundle bundle = new Bundle();
                                bundle.putString("path", url);
                                bundle.putString("subappTitle", mContext.getResources().getString(R.string.scan_result));
                                bundle.putSerializable("menu", new ArrayList<>());
                                bundle.putString("scanResult", "scanactivity");
                                BrowserActivityIntentUtils.intent(mContext,bundle);
                            }else{
                                // 不是网址则跳转到ScanResultActivity
                                Intent intent = new Intent(mContext, ScanResultActivity.class);
                                intent.putExtra("path", "");
                                ActivityUtils.startActivity(intent);
                            }

                        }
                    }else{
                        Intent intent = new Intent(mContext, ScanResultActivity.class);
                        intent.putExtra("path", "");
                        ActivityUtils.startActivity(intent);
                    }


                }
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * Deprecated Bitmap menu without delete that dispatches by position instead of by label. After
     * delete is removed the positions are 0 forward, 1 share, 2 save and 3 cloud drive, the last
     * only when that entry exists; any other position just closes the menu.
     */
    @Deprecated
    public static Dialog showDialog(String fileName, Context context, final Bitmap bitmap) {
        mContext = context;
        initData();
        data.remove(mContext.getString(R.string.delete));
        final RFListDialog dialog = new RFListDialog(mContext, data);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (position) {
                    case 2:
                        saveBitmap(bitmap, true);
                        break;
                    case 3:
                        // A failed save breaks out of the switch instead of returning, so the menu
                        // still closes below.
                        File file = saveBitmap(bitmap, false);
                        if (file == null) {
                            break;
                        }
                        String fileNames = fileName;
                        //某些没有传入fileName 的情况？
                        if (fileNames == null) {
                            String realPath = file.toString();
                            fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
                        }
                        YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);
                        break;
                    case 1:
                        share(bitmap);
                        break;
                    case 0:
                        forward(bitmap);
                        break;
                }
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * Path-based menu without delete, dispatched by the same index mapping as the Bitmap variant
     * above.
     */
    public static Dialog showDialog(String fileName, Context context, final String srcPath) {
        mContext = context;
        initData();
        data.remove(mContext.getString(R.string.delete));

        File temFile = new File(srcPath);
        String path = srcPath;
        if (temFile.exists() && temFile.isDirectory()) {
            path += File.separator + fileName;
        }
        final File srcFile = new File(path);

        final RFListDialog dialog = new RFListDialog(mContext, data);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 2:
                        saveBitmap(srcFile, true);
                        break;
                    case 3:
                        uploadToYun(srcFile, fileName);
                        break;
                    case 1:
                        share(srcFile);
                        break;
                    case 0:
                        // Forwarding, which copies the file first, is submitted to actionPool; the
                        // menu closes right away without waiting for the copy or the share.
                        actionPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                forward(srcFile);
                            }
                        });
                        break;
                }
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * Copies the source into the gallery folder without a toast, then passes the copy's file URI
     * and a display name to the cloud-drive utility; a null copy ends the call silently.
     */
    private static void uploadToYun(File srcFile, String fileName) {
        File file = saveBitmap(srcFile, false);
        if (file == null) {
            return;
        }
        String fileNames = fileName;
        if (fileNames == null) {
            String realPath = file.toString();
            fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
        }
        YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);
    }

    /**
     * 保存并转发
     *
     * @param bitmap
     */
    private static void forward(Bitmap bitmap) {
        // Writes the bitmap to a new gallery JPEG without a toast and forwards that copy's path
        // through ShareManeger; a failed write forwards nothing.
        File f = saveBitmap(bitmap, false);
        if (f != null) {
            ShareManeger.shareImage(mContext, f.toString());
        }
    }

    /**
     * Forwards the fresh gallery copy rather than the source file. From the position-based path
     * menu this whole method, including shareImage, runs on the actionPool thread.
     */
    private static void forward(File file) {
        File f = saveBitmap(file, false);
        if (f != null && f.exists()) {
            ShareManeger.shareImage(mContext, f.toString());
        }
    }

    /**
     * 分享
     *
     * @param bitmap
     */
    private static void share(Bitmap bitmap) {
        File f = saveBitmap(bitmap, false);
        if (f != null) {
            // Wraps the copy in a FileProvider content URI under the authority from ProviderUtil,
            // then opens a chooser for an ACTION_SEND of that single stream.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            Uri imageUri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), f);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.fenxiang)));
        }
    }

    /**
     * File variant of the same flow: the copy made by saveBitmap is shared, not the source, and
     * the MIME type stays image/jpg whatever the source holds.
     */
    private static void share(File file) {
        File f = saveBitmap(file, false);
        if (f != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            Uri imageUri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), f);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.fenxiang)));
        }
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap
     * @param toast
     */

    private static File saveBitmap(Bitmap bitmap, boolean toast) {
        // Writes the bitmap as a quality-100 JPEG into a folder directly under the external
        // storage root, adds it to MediaStore, asks the media scanner to index it, and returns the
        // file. The mkdir result is not checked; if the folder is missing, opening the stream
        // fails and null is returned.
        FileOutputStream fos = null;
        File file = null;
        File dirs = null;
        try {
            dirs = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/ruixin_image");
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            // Named by the current time in milliseconds, e.g. a save at 1234 ms produces 1234.jpg;
            // the same name is used as the MediaStore title.
            String fileName = System.currentTimeMillis() + ".jpg";
            file = new File(dirs, fileName);
            // Write errors are logged and null is returned, so no gallery insert, scan broadcast
            // or toast follows.
            try {
                fos = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                LogUtils.e(e);
                return null;
            } catch (IOException e) {
                LogUtils.e(e);
                return null;
            }

            // A MediaStore failure here is only logged; the scan broadcast is still sent and the
            // file still returned.
            try {
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                LogUtils.e(e);
            }
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));

            // The centered custom toast is built on every successful write but shown only when
            // toast is true; share, forward and cloud-drive steps all pass false.
            Toast toasts = new Toast(mContext);
            toasts.setDuration(Toast.LENGTH_SHORT);
            toasts.setGravity(Gravity.CENTER, 0, 0);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.chat_image_toast, null);
            TextView ttv = view.findViewById(R.id.ttv);
            ttv.setText(mContext.getResources().getString(R.string.baocunchenggong));
            toasts.setView(view);
            if (toast)
                toasts.show();
            return file;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * Copies srcFile through FileUtils.copyFile into the same gallery folder under a new
     * millisecond-stamped .jpg name, then registers and scans the copy. Only an existing regular
     * file is copied; a directory, a missing path, a target that does not exist after the copy, or
     * any exception yields null.
     */
    private static File saveBitmap(File srcFile, boolean toast) {
        File file = null;
        File dirs;
        try {
            if (srcFile.exists() && srcFile.isFile()) {
                dirs = new File(Environment.getExternalStorageDirectory().getPath() + "/ruixin_image");
                if (!dirs.exists()) {
                    dirs.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                file = new File(dirs, fileName);
                FileUtils.copyFile(srcFile, file, () -> true);

                if (file.exists()) {
                    // The MediaStore result is not used. Unlike the Bitmap overload, an exception
                    // from this call reaches the outer catch, so null is returned even though the
                    // copy exists.
                    String insertImage = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                    // The toast is built and shown only when requested.
                    if (toast) {
                        Toast toasts = new Toast(mContext);
                        toasts.setDuration(Toast.LENGTH_SHORT);
                        toasts.setGravity(Gravity.CENTER, 0, 0);
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        View view = inflater.inflate(R.layout.chat_image_toast, null);
                        TextView ttv = view.findViewById(R.id.ttv);
                        ttv.setText(mContext.getResources().getString(R.string.baocunchenggong));
                        toasts.setView(view);
                        toasts.show();
                    }
                    return file;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    private static void saveBitmapToYunpan(Bitmap bitmap, boolean toast) {

    }

    /**
     * Stores the managers and message id for the no-argument delete; they stay set for every later
     * dialog until replaced, and if both managers are null that delete does nothing.
     */
    public static void setVaule(IChat chat, IGroup groupChat, String id) {
        commonChat = chat;
        groupChatManager = groupChat;
        packetId = id;
    }

    /**
     * Calls deleteSingleMessage with the same id on each stored manager that is non-null; results
     * are ignored and no event is posted, unlike the message-based delete below.
     */
    private static void delete() {
        if (commonChat != null) {
            commonChat.deleteSingleMessage(packetId);
        }
        if (groupChatManager != null) {
            groupChatManager.deleteSingleMessage(packetId);
        }
    }

    /**
     * Full path-based menu whose delete works on the given chat, group and message body, which the
     * click handler captures, instead of on the static setVaule state.
     */
    public static Dialog showDialog(Context context, IChat chat, IGroup group, String srcPath, final String fileName,BaseChatMessage body) {
        mContext = context;
        initData();

        File temFile = new File(srcPath);
        String path = srcPath;
        if (temFile.exists() && temFile.isDirectory()) {
            path += File.separator + fileName;
        }
        final File srcFile = new File(path);

        final RFListDialog dialog = new RFListDialog(mContext, data);
        dialog.show(true);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String actionName = data.get(position);
                if (actionName.equals(mContext.getString(R.string.save_num))) {
                    saveBitmap(srcFile, true);
                } else if (actionName.equals(mContext.getString(R.string.mail_view_attachment_to_yunpan))) {
                    File file = saveBitmap(srcFile, false);
                    if (file == null) {
                        dialog.close();
                        return;
                    }
                    String fileNames = fileName;
                    //某些没有传入fileName 的情况？
                    if (fileNames == null) {
                        String realPath = file.toString();
                        fileNames = realPath.substring(realPath.lastIndexOf("/") + 1, realPath.length());
                    }
                    YunPanPackageUtils.shareFile(Uri.fromFile(file).toString(), fileNames, mContext);
                } else if (actionName.equals(mContext.getString(R.string.browser_share))) {
                    share(srcFile);
                } else if (actionName
                        .equals(mContext.getString(R.string.forward_action))) {
                    forward(srcFile);
                } else if (actionName.equals(mContext.getString(R.string.delete))) {
                    delete(chat,group,body);
                }
                dialog.close();
            }
        });
        return dialog.getDialog();
    }

    /**
     * For each non-null manager whose deleteSingleMessage reports success, posts a REMOVE event
     * keyed by the message's table id on the default EventBus: CommonChatEventBus for chat,
     * GroupChatEventBus for group. If both are given and both succeed, two events are posted.
     */
    private static void delete(IChat chat, IGroup group,BaseChatMessage body){
        if (chat != null){
            if (chat.deleteSingleMessage(body)){
                ChatEvent chatEvent = new ChatEvent(ChatActionType.REMOVE, -1);
                CommonChatEventBus commonChatEventBus = new CommonChatEventBus(EventType.SUCCESS, chatEvent, body.getTableId());
                EventBus.getDefault().post(commonChatEventBus);
            }
        }
        if (group != null){
            if (group.deleteSingleMessage(body)){
                ChatEvent chatEvent = new ChatEvent(ChatActionType.REMOVE, -1);
                GroupChatEventBus groupChatEventBus = new GroupChatEventBus(EventType.SUCCESS, chatEvent, body.getTableId());
                EventBus.getDefault().post(groupChatEventBus);
            }
        }
    }

    /**
     * Replaces the static callback that every later identification tap reads; null makes that
     * action open the plain scan-result screen.
     */
    public static void setQrurl(Qrurl qrurl) {
        ImageMore.qrurl = qrurl;
    }
}
