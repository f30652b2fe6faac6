/*
 * Wipes local app data on a clean instruction. It posts a notification and stops services through
 * MdmOpt, then deletes files. The "miveren" folder on external storage is removed only when write
 * permission is granted. The app's private data directory is always attempted.
 * deleteFilesByDirectory removes a tree depth-first, deleting children before their parent.
 */
package com.miveren.qixin.plugin.mdm;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.miveren.qixin.R;
import com.miveren.qixin.plugin.env.permission.RuiXinPermissionCheck;
import com.miveren.qixin.plugin.security.mdm.CleanDevice;

import java.io.File;

public class CleanApp implements CleanDevice {
    private static final String TAG = "MDM";
    private Context mContext;
    private MdmOpt mMdmOpt;

    public CleanApp(Context mContext) {
        this.mContext = mContext;
        this.mMdmOpt = new MdmOpt(mContext);
    }

    public CleanApp(Context context, MdmOpt mdmOpt) {
        this.mContext = context;
        this.mMdmOpt = mdmOpt;
    }

    @Override
    public void cleanDevice() {
        // 弹出通知
        Resources resources = mContext.getResources();
        mMdmOpt.showNotification(resources.getString(R.string.mdm_clean_title), resources.getString(R.string.mdm_clean_content));

        /**
         * 关闭相应的服务
         */
        mMdmOpt.closeServices();

        /**
         * 清除缓存（数据库等）
         */
        this._clean();
    }

    private void _clean() {
        /**
         * 清除本地文件
         */
        RuiXinPermissionCheck permissionCheck = new RuiXinPermissionCheck(mContext);
        // Without the permission the external folder is left in place, but the private directory
        // below is still deleted.
        if (permissionCheck.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.v(TAG, "has WRITE_EXTERNAL_STORAGE permission");

            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File miverenDirPath = new File(externalStorageDirectory.getPath() + File.separator + "miveren");
            Log.v(TAG, "delete " + miverenDirPath.getAbsolutePath());
            if (miverenDirPath.exists()) {
                this.deleteFilesByDirectory(miverenDirPath);
            }
        }

        // The path is built from the package name under /data/data. Deleting it removes the
        // running app's own databases, preferences and files.
        File systemFilePath = new File("/data/data/" + mContext.getPackageName() + "/");
        if (systemFilePath.exists()) {
            this.deleteFilesByDirectory(systemFilePath);
        }
    }

    /**
     * Children must be removed first because File.delete fails on a non-empty directory. Failed
     * deletes are ignored. A path that is neither a file nor a directory, such as one that does
     * not exist, is skipped.
     */
    protected void deleteFilesByDirectory(File directory) {

        if (directory.isFile()) {
            directory.delete();
            return;
        }
        if (directory.isDirectory()) {
            File[] childFiles = directory.listFiles();
            // listFiles returns null on an I/O error. That case is handled like an empty
            // directory, with a direct delete attempt.
            if (childFiles == null || childFiles.length == 0) {
                Log.v(TAG, "delete " + directory.getAbsolutePath());
                directory.delete();
                return;
            }

            for (File childFile : childFiles) {
                deleteFilesByDirectory(childFile);
            }
            // If any child could not be deleted, this delete fails and the directory stays.
            directory.delete();
        }

    }

}
