/*
 * Exposes a group's file operations (page listing, upload count, upload, download, delete and file
 * properties) as RxJava Observables whose manager calls run when subscribed, most of them on the
 * shared thread pool. Refresh and load-more both fetch one page from the group manager and then
 * sync it into the local file store. Refresh emits the whole stored list afterwards and falls back
 * to the database on any error, while load-more stores and emits only the entries not yet stored
 * and yields an empty list on error. Upload and download turn callback-style manager calls into a
 * stream of progress strings followed by one result string.
 */
package com.miveren.qixin.module;

import android.content.Context;
import android.text.TextUtils;

import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.manager.FileDBManager;
import com.miveren.qixin.ui.controller.GroupFileContract;
import com.miveren.qixin.utils.RuixinException.RuixinException;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupFileModelimpl implements GroupFileContract.IGroupFileModel {
    /**
     * Only refreshData's error fallback uses this context, to reach the file database.
     */
    private Context mContext;

    public GroupFileModelimpl(Context context) {
        mContext = context;
    }

    /**
     * Fetches a page, rewrites the group's stored entries from it, then switches to emitting the
     * stored list, so subscribers get the local view rather than the raw page.
     */
    @Override
    public Observable<List<FileEntity>> refreshData(final String groupId, final int page, final int pageCount) {
        return Observable.create(new ObservableOnSubscribe<List<FileEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileEntity>> e) throws Exception {
                // A subscriber that has already disposed triggers no fetch and gets nothing.
                if (!e.isDisposed()) {
                    e.onNext(RuixinInstance.getInstance().getGroupManager().getFileList(groupId, page, pageCount));
                    e.onComplete();
                }
            }
        }).doOnNext(new Consumer<List<FileEntity>>() {
            @Override
            public void accept(List<FileEntity> fileEntities) throws Exception {
                if (fileEntities != null) {
                    // Clearing happens before the inserts below, so the store is rebuilt from this
                    // page; the method's name says failed uploads are kept.
                    RuixinInstance.getInstance().getFileManager().clearAllDataExceptUploadFail(groupId);
                    for (FileEntity entity : fileEntities) {
                        // Page entries come without a local path, so a path saved under the file
                        // id in the "file_manager" preferences is copied back; an empty lookup
                        // leaves the entity's path as it came.
                        final String filePath = SPUtils.getInstance("file_manager").getString(entity.getFile_id());
                        if (!TextUtils.isEmpty(filePath)) {
                            entity.setFile_path(filePath);
                        }
                        RuixinInstance.getInstance().getFileManager().insertOrUpdateEntity(entity);
                    }
                }
            }
        }).flatMap(new Function<List<FileEntity>, ObservableSource<List<FileEntity>>>() {
            @Override
            public ObservableSource<List<FileEntity>> apply(List<FileEntity> fileEntities) throws Exception {
                // queryAllData returns an Observable here, so flatMap replaces the page with
                // whatever the store now holds for the group.
                return RuixinInstance.getInstance().getFileManager().queryAllData(groupId);
            }
        }).onErrorReturn(new Function<Throwable, List<FileEntity>>() {
            @Override
            public List<FileEntity> apply(Throwable errorParma) throws Exception {
                // Any failure in the fetch, the sync or the stored query ends here, and the
                // subscriber gets the database's list instead of an error.
                return FileDBManager.getInstance(mContext).queryAllData(groupId);
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Emits only the page entries that were not stored yet, after inserting them; on any error it
     * emits an empty list instead.
     */
    @Override
    public Observable<List<FileEntity>> loadMoreData(final String groupId, final int page, final int pageCount) {
        return Observable.create(new ObservableOnSubscribe<List<FileEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileEntity>> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(RuixinInstance.getInstance().getGroupManager().getFileList(groupId, page, pageCount));
                    e.onComplete();
                }
            }
        }).doOnNext(new Consumer<List<FileEntity>>() {
            @Override
            public void accept(List<FileEntity> fileEntities) throws Exception {
                if (!fileEntities.isEmpty()) {
                    // removeAll depends on FileEntity equality and mutates the emitted list
                    // itself. For example, a page of 20 with 5 already stored leaves 15, which are
                    // inserted and also passed on.
                    fileEntities.removeAll(RuixinInstance.getInstance().getFileManager().queryGroupAllData(groupId));
                    if (!fileEntities.isEmpty()) {
                        for (FileEntity entity : fileEntities) {
                            RuixinInstance.getInstance().getFileManager().insertOrUpdateEntity(entity);
                        }
                    }
                }
            }
        }).onErrorReturn(new Function<Throwable, List<FileEntity>>() {
            @Override
            public List<FileEntity> apply(Throwable errorParma) throws Exception {
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Reads the upload count for this group and account on the pool and emits it as one value.
     */
    @Override
    public Observable<Integer> updateUploadCount(final String groupId, final String account) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(RuixinInstance.getInstance().getFileManager().getUploadCount(groupId, account));
                }
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Progress arrives as the percentage turned into a string, then the result info string and
     * completion. A failure becomes a RuixinException whose code and server message are both the
     * numeric code.
     */
    @Override
    public Observable<String> uploadFile(final String filePath, final RuixinMessage.MsgType msgType, final RuiXinEnum.FileType fileType, final String groupId) {
        // With observeOn rather than subscribeOn, the upload call starts on the subscribing
        // thread; only delivery of progress and results moves to the pool.
        return Observable.<String>create(e -> RuixinInstance.getInstance().getFileManager().uploadFile(filePath, msgType, fileType, groupId, new FileManagerCallback() {
            @Override
            public void onProgressChange(String filePath, int progress) {
                e.onNext(String.valueOf(progress));
            }

            @Override
            public void sendFileInfoSuccess(String fileResultInfo) {
                e.onNext(fileResultInfo);
                e.onComplete();
            }

            @Override
            public void sendFileInfoFail(int errCode, String errMsg) {
                e.onError(new RuixinException() {
                    @Override
                    public String getErrorCode() {
                        return String.valueOf(errCode);
                    }

                    @Override
                    public String getErrorMessage() {
                        return errMsg;
                    }

                    @Override
                    public String getServerErrorMsg() {
                        return String.valueOf(errCode);
                    }
                });
            }
        })).observeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Emits integer percentages as strings while the download runs, then the result string from
     * onResult, then completes; errors map to RuixinException the same way uploadFile's do.
     */
    @Override
    public Observable<String> downloadFile(final Map<String, Object> fileParams) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (!e.isDisposed()) {
                    RuixinInstance.getInstance().getGroupManager().downloadFile(fileParams, new IProcessListener<String>() {
                        @Override
                        public void onProgress(long downloadSize, long totalSize, boolean finished) {
                            // A total of zero or less would make the division fail, so such
                            // progress reports are dropped. The multiply is done in long before
                            // dividing, for example 512 of 2048 gives 51200 / 2048 = 25.
                            if (totalSize > 0) {
                                e.onNext(String.valueOf((int) (downloadSize * 100 / totalSize)));
                            }
                        }

                        @Override
                        public void onResult(String data) {
                            e.onNext(data);
                            e.onComplete();
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            e.onError(new RuixinException() {
                                @Override
                                public String getErrorCode() {
                                    return String.valueOf(errCode);
                                }

                                @Override
                                public String getErrorMessage() {
                                    return errMsg;
                                }

                                @Override
                                public String getServerErrorMsg() {
                                    return String.valueOf(errCode);
                                }
                            });
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Emits the group manager's string result for deleting this file from the group.
     */
    @Override
    public Observable<String> deleteFile(final String fileId, final String groupId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(RuixinInstance.getInstance().getGroupManager().deleteFile(fileId, groupId));
                }
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Emits the group manager's string result for reading the properties named in the map.
     */
    @Override
    public Observable<String> getFileProperty(final Map<String, Object> fileParams) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(RuixinInstance.getInstance().getGroupManager().getFileProperty(fileParams));
                }
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * Emits the group manager's string result for writing the properties in the map.
     */
    @Override
    public Observable<String> setFileProperty(final Map<String, Object> fileParams) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(RuixinInstance.getInstance().getGroupManager().setFileProperty(fileParams));
                }
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * The model holds no subscriptions or resources, so there is nothing to release.
     */
    @Override
    public void clear() {

    }

}
