/*
 * Shows one group file's details and lets the user download and open it. On create, the file and
 * group ids from the intent are used to look up the stored entity on the shared thread pool. The
 * result then fills the title, name, size, progress bar and icon on the main thread, and a file
 * that already has a local path is opened at once. Tapping the action label toggles it between its
 * download and cancel texts, and the first download tap runs FileManager.downloadFile on the pool,
 * whose callbacks post UI changes back to the main thread. Two flags shared across threads
 * coordinate this: one blocks a second download while one is running, the other decides whether
 * progress, auto-opening and failure messages still reach the screen.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.group.FileManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class FileDownloadActivity extends BaseFingerprintActivity implements View.OnClickListener {


    /**
     * Both ids come from the "fileId" and "groupId" intent extras in onCreate and key every
     * lookup, download and database update below.
     */
    private String mFileId = "";
    private String groupId = "";
    private FileManager mFileManager;
    /**
     * Filled by initData's onNext on the main thread; startTask and the download callbacks read
     * it, so downloading relies on that lookup having finished.
     */
    private FileEntity mFileEntity;
    /**
     * True from the moment the download runnable is queued on the pool until onResult or onError.
     * While it is true, another tap does not start a second download.
     */
    private volatile boolean isStartDownload = false;
    /**
     * True while the action label shows the cancel-download text. It does not stop a running
     * download; it only gates progress updates, auto-opening the finished file and the failure
     * toast.
     */
    private boolean isCancelDownload = false;

    RelativeLayout rlChatNv;
    public TextView groupFilesTitleTv;
    public RelativeLayout groupFilesBackLayout;
    public ImageView chatBackBtn;
    public SimpleDraweeView fileDownloadIv;
    public TextView fileDownloadNameTv;
    public TextView fileDownloadSizeTv;
    public ProgressBar fileDownloadProgressPb;
    public TextView fileDownloadCancelTv;

    @Override
    public void onClick(View view) {
        // The action label's current text doubles as its state, so the branch taken depends on
        // which string resource it shows.
        switch (view.getId()) {
            case R.id.group_files_back_layout:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.file_download_cancel_tv:
                String content = fileDownloadCancelTv.getText().toString();
                // A tap on the download text switches the label to the cancel text and starts a
                // task only when none is running. A cancel-then-download sequence therefore
                // reattaches the screen to the download already in flight instead of queuing a
                // second one.
                if (!TextUtils.isEmpty(content) && content.equals(getResources().getString(R.string.file_download_string))) {
                    fileDownloadCancelTv.setText(R.string.file_cancel_download_string);
                    isCancelDownload = true;
                    if (!isStartDownload)
                        startTask();
                } else if (!TextUtils.isEmpty(content) && content.equals(getResources().getString(R.string.file_cancel_download_string))) {
                    // Tapping the cancel text only flips the label and flag back; the download
                    // keeps running and still saves its result in onResult.
                    fileDownloadCancelTv.setText(R.string.file_download_string);
                    isCancelDownload = false;

                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        // getStringExtra returns null for an absent extra, which replaces the empty-string
        // defaults.
        mFileId = getIntent().getStringExtra("fileId");
        groupId = getIntent().getStringExtra("groupId");
        mFileManager = RuixinInstance.getInstance().getFileManager();

        initView();
        initData();
    }

    private void initView() {
        rlChatNv = findViewById(R.id.rl_chat_nv);
        groupFilesTitleTv = findViewById(R.id.group_files_title_tv);
        groupFilesBackLayout = findViewById(R.id.group_files_back_layout);
        chatBackBtn = findViewById(R.id.chat_back_btn);
        fileDownloadIv = findViewById(R.id.file_download_iv);
        fileDownloadNameTv = findViewById(R.id.file_download_name_tv);
        fileDownloadSizeTv = findViewById(R.id.file_download_size_tv);
        fileDownloadProgressPb = findViewById(R.id.file_download_progress_pb);
        fileDownloadCancelTv = findViewById(R.id.file_download_cancel_tv);
        groupFilesBackLayout.setOnClickListener(this);
        fileDownloadCancelTv.setOnClickListener(this);
    }

    private void initData() {
        // The lookup runs on the pool and results arrive on the main thread. When no entity
        // exists, onError is reached and does nothing, so the views keep their layout defaults and
        // mFileEntity stays null.
        Observable.create(new ObservableOnSubscribe<FileEntity>() {

            @Override
            public void subscribe(ObservableEmitter<FileEntity> e) throws Exception {
                if (!e.isDisposed()) {
                    FileEntity mFileEntity = mFileManager.queryFileEntity(groupId, mFileId);
                    if (mFileEntity != null) {
                        e.onNext(mFileEntity);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable("无此数据"));
                    }
                }
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FileEntity>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileEntity value) {
                        mFileEntity = value;

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        groupFilesTitleTv.setText(mFileEntity.getFile_name());
                        fileDownloadNameTv.setText(mFileEntity.getFile_name());
                        fileDownloadSizeTv.setText(mFileEntity.getFile_size());
                        // A null progress counts as "0"; otherwise the stored string is parsed as
                        // an int, so a stored "100" fills the bar.
                        fileDownloadProgressPb.setProgress(Integer.parseInt(mFileEntity.getFile_progress() == null ? "0" : mFileEntity.getFile_progress()));
                        //存储路径
                        String mFilePath = mFileEntity.getFile_path();
                        String mThumbnailURL = mFileEntity.getThumbnail_url();
                        String mDownloadURL = mFileEntity.getDownload_url();
                        String mFileName = mFileEntity.getFile_name();
                        String mFileType = mFileEntity.getFile_type().toLowerCase();

                        // Takes the text after the last dot, e.g. "report.final.png" gives "png";
                        // a name without a dot makes lastIndexOf return -1, so the whole name is
                        // used.
                        String fileExtension = mFileName.substring(mFileName.lastIndexOf(".") + 1);
                        // An empty path means the file is not local yet, so the label offers
                        // download; otherwise the stored file is opened straight away.
                        if (TextUtils.isEmpty(mFilePath)) {
                            fileDownloadCancelTv.setText(getResources().getString(R.string.file_download_string));
                        } else {
                            FileUtils.openFile(FileDownloadActivity.this, mFilePath);
                        }
                        // Either the lowercased type or the extension being jpg or png selects the
                        // image branch, e.g. type "PDF" with name "scan.png" still gets an image
                        // preview. The preview prefers the thumbnail URL, then the local file,
                        // then the download URL, and falls back to an icon chosen from the name.
                        if ("jpg".equals(mFileType) || "png".equals(mFileType)
                                || "jpg".equals(fileExtension) || "png".equals(fileExtension)) {
                            /**
                             * 图片显示缩略图
                             */
                            if (!TextUtils.isEmpty(mThumbnailURL)) {
                                fileDownloadIv.setImageURI(mThumbnailURL);
                            } else if (!TextUtils.isEmpty(mFilePath)) {
                                /**
                                 * 手机端保存图片显示（全尺寸）
                                 */
                                fileDownloadIv.setImageURI(FileUtils.filePath2Uri(mFilePath));
                            } else if (!TextUtils.isEmpty(mDownloadURL)) {
                                fileDownloadIv.setImageURI(mDownloadURL);
                            } else {
                                fileDownloadIv.setImageResource(FileUtils.getGroupFileAvatar(mFileName));
                            }
                        } else {
                            fileDownloadIv.setImageResource(FileUtils.getGroupFileAvatar(mFileName));
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the on-screen back layout report RESULT_OK before closing.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Opens the file when it is already local; otherwise starts one background download whose
     * callbacks save the result and update the screen.
     */
    private void startTask() {
        String filePath = mFileEntity.getFile_path();
        if (!TextUtils.isEmpty(filePath)) {
            // With a local file there is nothing left to download, so the bar is filled and the
            // action label hidden.
            fileDownloadProgressPb.setProgress(100);
            fileDownloadCancelTv.setVisibility(View.INVISIBLE);
            FileUtils.openFile(this, filePath);
        } else {
            // This is set at the tap, before the runnable is queued on the pool.
            isStartDownload = true;
            RuixinThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    // downloadFile is called on a pool thread and its callbacks are not assumed to
                    // run on the main thread, so each view change inside them is scheduled on a
                    // main-thread worker.
                    mFileManager.downloadFile(groupId, mFileId, mFileEntity.getFile_name(), false, new IProcessListener<File>() {
                        @Override
                        public void onProgress(final long bytesRead, final long contentLength, boolean done) {
                            AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is drawn only while the flag is set, with the total
                                    // length as max and bytes read as progress, e.g. 512 of 2048
                                    // bytes shows a quarter-filled bar.
                                    if (isCancelDownload) {
                                        fileDownloadProgressPb.setMax((int) contentLength);
                                        fileDownloadProgressPb.setProgress((int) bytesRead);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResult(File file) {
                            // Cleared first, whatever the outcome, so a later tap can start a new
                            // download.
                            isStartDownload = false;
                            if (null != file && file.exists() && file.isFile()) {
                                // The path is recorded in three places: the "file_manager"
                                // preferences keyed by file id, the file entity (status 1,
                                // progress "100", size formatted from the file length) and the
                                // message record via updateMessageFilePath.
                                SPUtils.getInstance("file_manager").put(mFileId, file.getAbsolutePath(), true);
                                FileEntity mDownloadFileEntity = mFileManager.queryFileEntity(groupId, mFileId);
                                mDownloadFileEntity.setFile_status(1);
                                mDownloadFileEntity.setFile_path(file.getAbsolutePath());
                                mDownloadFileEntity.setFile_progress("100");
                                mDownloadFileEntity.setFile_size(FileUtils.FormetFileSizeDecimal1(file.length()));
                                mFileManager.updateEntity(mDownloadFileEntity);
                                mFileManager.updateMessageFilePath(mFileId, file.getAbsolutePath());
                                // Only when the label still shows the cancel text is the file
                                // opened; openFile is called from the callback's own thread, while
                                // hiding the label is posted to the main thread.
                                if (isCancelDownload) {
                                    FileUtils.openFile(FileDownloadActivity.this, file.getAbsolutePath());
                                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            fileDownloadCancelTv.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                }
                            } else {
                                // A null result or one that is not an existing regular file counts
                                // as a failure; resetting label and flag on the main thread
                                // returns the screen to a state where the next tap retries.
                                if (isCancelDownload) {
                                    //下载失败
                                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            RFToast.show(FileDownloadActivity.this, "文件下载失败", 2000);
                                            fileDownloadCancelTv.setText(getResources().getString(R.string.file_download_string));
                                            isCancelDownload = false;
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String errorMessage) {
                            // Same reset as a failed result; if the user had already switched the
                            // label back, the error passes silently.
                            isStartDownload = false;
                            //下载失败
                            if (isCancelDownload) {
                                AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        RFToast.show(FileDownloadActivity.this, "文件下载失败", 2000);
                                        fileDownloadCancelTv.setText(getResources().getString(R.string.file_download_string));
                                        isCancelDownload = false;
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every onStop means this screen never survives becoming invisible, so the
        // user returns to the previous screen rather than here.
        finish();
    }
}
