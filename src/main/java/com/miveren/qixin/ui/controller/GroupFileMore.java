/*
 * Shows an action menu for a group file entry and runs the chosen action: clear the local copy,
 * delete on the server, copy an image into the gallery, or set a validity period when that label
 * is present. showDialog stores the context and entity in static fields, initData builds the
 * labels from the entity's local path, the file manager's delete permission and whether it is an
 * image, and the click listener matches labels against string resources. Server calls run on
 * RuixinThreadPool and report back through toasts on the main thread. Because the fields are
 * static, helper methods always act on the entity of the latest dialog.
 */
package com.miveren.qixin.ui.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFFileValidateDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.util.SPUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupFileMore {
    /**
     * Set by showDialog and read by initData and every helper.
     */
    private static Context mContext;
    private static FileEntity mFileEntity;
    /**
     * Labels of the current dialog, rebuilt by initData on each call.
     */
    private static List<String> groupFileMoreList = new ArrayList<>();

    public static Dialog showDialog(final Context mContext, final FileEntity mFileEntity, int position) {

        // Returns null without showing anything when either argument is null.
        if (mContext == null || mFileEntity == null) {
            return null;
        }

        // The helpers read these static copies, while the listener itself uses the final
        // parameters.
        GroupFileMore.mContext = mContext;
        GroupFileMore.mFileEntity = mFileEntity;

        initData();

        final RFListDialog listDialog = new RFListDialog(GroupFileMore.mContext, groupFileMoreList);
        listDialog.show(true);

        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Labels are matched by text, not position. The validity check sits outside the
                // else-if chain, but since labels differ at most one branch runs.
                String moreItem = groupFileMoreList.get(position);
                if (mContext.getString(R.string.setValidation).equals(moreItem)) {
                    showSetValidate(mFileEntity.getExpiration());
                }
                if (mContext.getString(R.string.scyxzwj).equals(moreItem)) {
                    deleteLocal();
                } else if (mContext.getString(R.string.ctlzwjsc).equals(moreItem)) {
                    deleteRemote();
                } else if (mContext.getString(R.string.bcdsj).equals(moreItem)) {
                    // The copy is made from the entity's local path with the success toast
                    // enabled.
                    saveBitmap(new File(mFileEntity.getFile_path()), true);
                }
                listDialog.close();
            }
        });

        return listDialog.getDialog();
    }


    private static void initData() {

        // Cleared first because the list is static and shared by every dialog.
        groupFileMoreList.clear();

        // Clearing the local copy is offered only when a local path is recorded.
        if (EmptyUtils.isNotEmpty(mFileEntity.getFile_path())) {
            groupFileMoreList.add(mContext.getString(R.string.scyxzwj));
        }

        // 控制是否显示远程删除
        if (RuixinInstance.getInstance().getFileManager().groupFileDeletePermission(mFileEntity)) {
            groupFileMoreList.add(mContext.getString(R.string.ctlzwjsc));
        }

        // Saving to the gallery needs a local path and either an image file type or an
        // image-looking path.
        if (!TextUtils.isEmpty(mFileEntity.getFile_path()) && (ImageUtils.isImagebyType(mFileEntity.getFile_type()) || ImageUtils.isImage(mFileEntity.getFile_path()))) {
            groupFileMoreList.add(mContext.getString(R.string.bcdsj));
        }
        // Cancel is always last and has no branch in the listener, so choosing it only closes the
        // dialog.
        groupFileMoreList.add(mContext.getString(R.string.quxiao));
    }


    /**
     * 设置有效期弹框
     */
    private static void showSetValidate(final String expiration) {
        // The positive callback receives the chosen expiration; a request goes out only when it
        // differs from the current one, so confirming the same value just closes the dialog.
        RFFileValidateDialog dialog = new RFFileValidateDialog(mContext);
        dialog.setShowValidate(expiration)
                .setPositiveButton("确定", newExpiration -> {
                    dialog.close();
                    if (!expiration.equals(newExpiration))
                        requestSetFileValidation(newExpiration);
                })
                .setNegativeButton("取消", view -> {
                    dialog.close();
                });

        dialog.show();
    }

    /**
     * 设置文件有效期请求
     */
    private static void requestSetFileValidation(final String validate) {
        // Wraps the callback-based setFileProperty in an Observable that subscribes on
        // RuixinThreadPool and observes on the main thread. Both onResult and onError emit a
        // string and complete, so a server error message also arrives in onNext and is toasted
        // after "文件有效期设置"; the Observer's onError runs only when subscribe itself throws, which
        // Observable.create turns into an error.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                RuixinInstance.getInstance().getFileManager().setFileProperty(validate, mFileEntity.getFile_id(), new IResultCallback<String>() {
                    @Override
                    public void onResult(String data) {
                        e.onNext(data);
                        e.onComplete();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        e.onNext(errorMsg);
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // Shown for one second with whatever text the file manager returned.
                        RFToast.show(mContext, "文件有效期设置"+data,1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RFToast.show(mContext, "文件有效期设置失败",1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void deleteLocal() {
        // After confirmation, clears the entity's path and progress, saves the entity and removes
        // its file_id key from the SPUtils store named "file_manager".
        RFDialog dialog = new RFDialog(mContext);
        dialog.setContent("确定删除此文件？")
                .setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();
                    }

                })
                .setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entity that already has no path is left unchanged.
                        if (!TextUtils.isEmpty(mFileEntity.getFile_path())) {
                            mFileEntity.setFile_path("");
                            // Progress returns to "0" together with the path before updateEntity
                            // persists both.
                            mFileEntity.setFile_progress("0");
                            RuixinInstance.getInstance().getFileManager().updateEntity(mFileEntity);
                            SPUtils.getInstance("file_manager").remove(mFileEntity.getFile_id());
                        }
                        dialog.close();
                    }
                }).show();
    }


    /**
     * 从服务器删除
     */
    private static void deleteRemote() {

        // Confirms, then asks the file manager to delete the entity's file_id on the server; the
        // result text or a failure message is toasted.
        RFDialog groupDeleteDialog = new RFDialog(mContext);
        groupDeleteDialog.setContent("确定删除此文件？")
                .setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupDeleteDialog.close();
                    }
                })
                .setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // deleteFileSyncServer blocks, so it runs on the pool, and its returned
                        // text is toasted on the main thread. The confirm dialog closes right away
                        // without waiting. Exceptions are printed and a failure toast is shown.
                        RuixinThreadPool.getPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String resultMessage = RuixinInstance.getInstance().getFileManager().deleteFileSyncServer(mFileEntity.getFile_id());

                                    // A new main-thread Worker carries the toast back to the UI
                                    // thread from the pool thread.
                                    AndroidSchedulers.mainThread()
                                            .createWorker().schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            RFToast.show(mContext, resultMessage, 1000);
                                        }
                                    });

                                } catch (Exception e) {
                                    // Any exception from the server call, including one thrown
                                    // inside deleteFileSyncServer, ends here and gives the "删除失败"
                                    // toast.
                                    e.printStackTrace();
                                    AndroidSchedulers.mainThread()
                                            .createWorker().schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            RFToast.show(mContext, "删除失败", 1000);
                                        }
                                    });
                                }
                            }
                        });
                        groupDeleteDialog.close();
                    }
                }).show();
    }


    /**
     * 该框架下 提供了针对图片的复制并刷新相册的方法
     *
     * @param file 文件
     */
    private static File saveBitmap(File file, boolean showToast) {
        try {
            // Copies an existing regular file into a "ruixin_image" folder under external storage,
            // named by current milliseconds plus ".jpg" whatever the source format; onReplace
            // returning true lets an existing file of the same name be overwritten. When the copy
            // exists it is inserted into MediaStore images and a media-scan broadcast is sent, and
            // the copy is returned. A missing source or a copy that is not found returns null with
            // no toast.
            if (file.exists() && file.isFile()) {
                // 首先保存图片
                File appDir = new File(Environment
                        .getExternalStorageDirectory().getPath() + "/ruixin_image");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                final File desFile = new File(appDir, fileName);
                FileUtils.copyFile(file, desFile, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        //确定文件拷贝
                        return true;
                    }
                });
                // 判断文件是否存在？
                if (FileUtils.isFileExists(desFile)) {
                    //其次把文件插入到系统图库
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                            desFile.getAbsolutePath(), fileName, null);
                    // 最后通知图库更新
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + desFile.getPath())));
                    // showToast only controls the success toast.
                    if (showToast) {
                        RFToast.show(mContext, mContext.getResources().getString(R.string.baocunchenggong));
                    }
                    return desFile;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // The failure toast appears only on an exception, and null is then returned.
            RFToast.show(mContext, mContext.getResources().getString(R.string.baocun) + mContext.getResources().getString(R.string.shibai));
        }
        return null;
    }

}
