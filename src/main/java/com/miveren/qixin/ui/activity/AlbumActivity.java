/*
 * Lets the user pick a photo album. A pool thread scans MediaStore for JPEG and PNG images and
 * groups their paths by parent folder name. A Handler then builds one summary bean per folder for
 * the grid on the main thread. Tapping a folder publishes its paths through the static jsonString
 * and opens SelectImageActivity with request code 200. An OK result is passed straight back to
 * this activity's caller, and onDestroy clears jsonString.
 */
package com.miveren.qixin.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.ui.adapter.PhotoGroupAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @des 选择相册
 */
public class AlbumActivity extends BaseFingerprintActivity {
    private RFProgressDialog mProgressDialog;
    private RelativeLayout cancelRelativeLayout;


    private GridView mGroupGridView;

    private static final int SCAN_OK = 1;


    private PhotoGroupAdapter adapter;

    /**
     * Already-selected paths from the caller, forwarded unchanged to SelectImageActivity.
     */
    private List<String> pathListHas;

    /**
     * Keyed only by directory name, so two folders both named "Camera" in different locations
     * merge into one group.
     */
    private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();
    /**
     * Replaced by subGroupOfImage once the scan finishes; the grid position indexes this list.
     */
    private List<ImageBean> list = new ArrayList<ImageBean>();

    private int maxNum = 0;

    private int single_image_max_size = 0;
    private boolean isOriginal;
    private boolean isShowOriginal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        mGroupGridView = findViewById(R.id.main_grid);
        // Each extra defaults to 0 or false when the caller omits it.
        maxNum = getIntent().getIntExtra("maxNum", 0);
        pathListHas = getIntent().getStringArrayListExtra("pathListHas");
        single_image_max_size = getIntent().getIntExtra("single_image_max_size", 0);
        isShowOriginal = getIntent().getBooleanExtra("isShowOriginal", false);
        getImages();
        mGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //跳转到图片列表页面
                String folderName = list.get(position).getFolderName();
                List<String> imgpaths = mGruopMap.get(folderName);
                String tag = getIntent().getStringExtra("tag");
                Intent intent = new Intent(AlbumActivity.this, SelectImageActivity.class);
                // Only the "setHeader" and "RXJSSelectImage" tags are forwarded; any other tag is
                // dropped.
                if (tag != null && tag.equals("setHeader")) {
                    intent.putExtra("tag", "setHeader");
                }
                if (tag != null && tag.equals("RXJSSelectImage")) {
                    intent.putExtra("tag", "RXJSSelectImage");
                }
                intent.putExtra("folderName", folderName);
                // 传过去的最多可选择数
                intent.putExtra("maxNum", maxNum);
                // The folder's paths go through the static field rather than the intent, as a JSON
                // array such as ["/a/1.jpg","/a/2.jpg"].
                jsonString = new Gson().toJson(imgpaths);
                intent.putStringArrayListExtra("pathListHas", (ArrayList<String>) pathListHas);
                intent.putExtra("single_image_max_size", single_image_max_size);
                intent.putExtra("isShowOriginal", isShowOriginal);
                // Request code 200 is the only one onActivityResult acts on.
                startActivityForResult(intent, 200);
            }

        });
        cancelRelativeLayout = findViewById(R.id.rl_cancel_album);
        cancelRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @des 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
     * 完成图片的扫描，将最后得到的图片写入HashMap中，每个key都代表一个文件，其下对应着文件中的所有图片
     */
    private void getImages() {
        // 首先判断sd卡是否可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Without mounted storage, no dialog is shown and no scan runs, so the grid stays
            // empty.
            RFToast.show(AlbumActivity.this, getResources().getString(R.string.zwwbcc));
            return;
        }

        //显示进度条
        mProgressDialog = new RFProgressDialog(AlbumActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("登录中...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        RuixinThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // The query orders by DATE_MODIFIED with no direction, i.e. ascending, so each
                // folder's first path is its least recently modified image.
                Uri mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = AlbumActivity.this
                        .getContentResolver();

                // 只查询jpg和png的图片
                Cursor mCursor = mContentResolver.query(mImgUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                // A null cursor leaves the map empty, but SCAN_OK is still sent, so the progress
                // dialog is dismissed.
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        // 获取该图片的父路径名
                        String parentName = new File(path).getParentFile().getName();
                        //根据父路径名将图片放入到mGruopMap中
                        if (!mGruopMap.containsKey(parentName)) {
                            // A new folder starts its list with this path, so every list holds at
                            // least one entry; e.g. /storage/emulated/0/DCIM/Camera/x.jpg goes
                            // under "Camera".
                            List<String> chileList = new ArrayList<>();
                            chileList.add(path);
                            mGruopMap.put(parentName, chileList);
                        } else {
                            mGruopMap.get(parentName).add(path);
                        }
                    }
                    mCursor.close();
                }
                //通知Handler扫描图片完成
                mHandler.sendEmptyMessage(SCAN_OK);
            }
        });
    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and reads
     * mGruopMap only after the worker has finished filling it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_OK) {
                mProgressDialog.dismiss();
                // The cover image path is also read when this list is built here.
                list = subGroupOfImage(mGruopMap);
                adapter = new PhotoGroupAdapter(AlbumActivity.this, list, mGroupGridView);
                mGroupGridView.setAdapter(adapter);
            }
        }
    };

    /**
     * @des 这个方法主要是为了获取每个文件下显示的图片，这个文件夹中图片的数量和第一张图片
     */
    private List<ImageBean> subGroupOfImage(HashMap<String, List<String>> mGruopMap) {
        // Builds one bean per folder in HashMap iteration order, so the grid's folder order is not
        // fixed.
        List<ImageBean> list = new ArrayList<ImageBean>();

        Iterator<Map.Entry<String, List<String>>> it = mGruopMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            ImageBean mImageBean = new ImageBean();
            String key = entry.getKey();
            List<String> value = entry.getValue();

            mImageBean.setFolderName(key);
            mImageBean.setImageCounts(value.size());
            // The cover is the first path in the folder's list; get(0) cannot fail because every
            // list is created with one path.
            mImageBean.setTopImagePath(value.get(0));

            list.add(mImageBean);
        }
        return list;
    }

    /**
     * @des 存放文件的属性
     */
    public class ImageBean {
        // 第一张图片的路径
        private String topImagePath;
        // 文件夹的名称
        private String folderName;
        // 该文件下图片的数量
        private int imageCounts;

        public String getTopImagePath() {
            return topImagePath;
        }

        public void setTopImagePath(String topImagePath) {
            this.topImagePath = topImagePath;
        }

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }

        public int getImageCounts() {
            return imageCounts;
        }

        public void setImageCounts(int imageCounts) {
            this.imageCounts = imageCounts;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 200 is forwarded, with the same data, before closing; a
        // cancel keeps the album open.
        if (resultCode == RESULT_OK && requestCode == 200) {

            setResult(RESULT_OK, data);

            finish();

        }

    }

    /**
     * Static, so it is shared by every instance and read by SelectImageActivity.
     */
    public static String jsonString;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //防止SelectImageActivity取不到值
        jsonString = null;
    }
}
