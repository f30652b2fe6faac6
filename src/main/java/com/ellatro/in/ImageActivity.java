/*
 * Shows one image, fetched from the URL passed as the "url" intent extra, in a zoomable view. If
 * the extra is empty, the activity closes at once. onCreate starts an AsyncTask that shows a
 * spinner dialog, opens the URL and decodes the stream into a Bitmap off the main thread, then
 * passes the result back to the main thread. There the bitmap becomes srcbmp and is displayed.
 * srcbmp is the one Bitmap the activity owns: the save path writes it to disk as PNG, and
 * onDestroy recycles it after cancelling any running download.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.bean.Constant;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.ImageViewTouch;
import com.ellatro.in.view.ProgressDialogWhite;
import com.ellatro.in.view.WebImageManagerRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * @ClassName: ImageActivity.java
 * @Description: 查看图片
 */
public class ImageActivity extends Activity {
    private ImageViewTouch mImageView;
    private String url;
    /**
     * Decoded image, set only by a successful download; it is recycled in onDestroy, so nothing
     * may use it after that.
     */
    private Bitmap srcbmp;
    private Button btSave;
    private Button btBack;
    private String savePath;
    /**
     * True only while saveBitmap runs; the save click checks it before starting another write.
     */
    private boolean isSaving = false;
    /**
     * Kept so onDestroy can cancel the download and close the task's dialog.
     */
    private ImageDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_dialog_photo);
        EhuiApplication.allActivity.add(this);
        mImageView = findViewById(R.id.large_image);
        url = getIntent().getStringExtra("url");
        initTitleBar();
        // Without a URL there is nothing to show, so the activity finishes instead of starting a
        // download.
        if (!Utils.stringIsEmpty(url)) {
            downloadTask = new ImageDownloadTask();
            downloadTask.execute(url);
        } else {
            finish();
        }
    }

    private void initTitleBar() {
        Utils.setWindow(this);
        TextView title = findViewById(R.id.text_top_center);
        title.setText(getResources().getString(R.string.ehuilib_text_detail));
        TextView mTextBack = findViewById(R.id.text_top_left);
        mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
        mTextBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setListeners() {
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = convertUrlToFileName(url);
                if (!isSaving) {
                    saveBitmap(fileName, srcbmp);
                }
            }
        });
    }

    private static String convertUrlToFileName(String url) {
        String[] urlParts = url.split("/");
        return urlParts[urlParts.length - 1];
    }

    /**
     * Creates the save directory if needed, then writes the bitmap as PNG at quality 100 to
     * fileName inside it. A toast reports either the absolute path or a failure. FileOutputStream
     * replaces any existing file with the same name.
     */
    private void saveBitmap(String fileName, Bitmap bitmap) {
        isSaving = true;
        OutputStream outStream = null;
        File file = new File(Constant.EHUI_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file_image = new File(file, fileName);
        try {
            savePath = file_image.getAbsolutePath();
            outStream = new FileOutputStream(savePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            Toast.makeText(ImageActivity.this, getResources().getString(R.string.pic_save_to) + savePath, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(ImageActivity.this, getResources().getString(R.string.pic_save_fails), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            // Cleared on both success and failure so later saves are not blocked.
            isSaving = false;
            try {
                outStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Guards against null and against recycling twice; both onDestroy and onCancelled pass bitmaps
     * here.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        // After cancel, AsyncTask hands any finished bitmap to onCancelled instead of
        // onPostExecute, so the dialog is never dismissed there and must be closed here.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            if (downloadTask.loadImage_pDialog != null && downloadTask.loadImage_pDialog.isShowing()) {
                downloadTask.loadImage_pDialog.dismiss();
            }
        }
        EhuiApplication.allActivity.remove(this);
        // Frees the displayed bitmap; the null check in recycleBitmap covers a download that never
        // succeeded.
        recycleBitmap(srcbmp);
        super.onDestroy();
    }

    class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        private ProgressDialogWhite loadImage_pDialog;

        @Override
        protected void onPreExecute() {

            loadImage_pDialog = new ProgressDialogWhite(
                    ImageActivity.this);
            loadImage_pDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadImage_pDialog.setMessage(getResources().getString(
                    R.string.wait_loading));
            loadImage_pDialog.setIndeterminate(false);
            loadImage_pDialog.setCanceledOnTouchOutside(false);
            loadImage_pDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... uri) {
            InputStream is = null;
            Bitmap destBitmap = null;
            try {
                URL httpUrl = new URL(uri[0]);
                URLConnection connection = httpUrl.openConnection();
                is = connection.getInputStream();
                destBitmap = BitmapFactory
                        .decodeStream(new WebImageManagerRetriever.FlushedInputStream(is));
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                try {
                    // is stays null when opening the connection failed; the resulting exception is
                    // swallowed, as is any failure to close.
                    is.close();
                } catch (Exception e) {

                }
            }
            return destBitmap;
        }

        @Override
        protected void onCancelled(Bitmap result) {
            // A bitmap decoded after cancellation is never displayed, so it is freed here.
            recycleBitmap(result);
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            loadImage_pDialog.dismiss();
            // A null result means the download or the decode failed.
            if (result != null) {
                srcbmp = result;
                mImageView.setImageBitmapReset(result, true);
            } else {
                Toast.makeText(ImageActivity.this, getResources().getString(R.string.pic_download_fails), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
