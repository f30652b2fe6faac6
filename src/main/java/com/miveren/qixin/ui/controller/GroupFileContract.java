/*
 * Declares the model side of the group files screen. Each operation returns an RxJava Observable
 * that emits its result (the file list, a count or a string answer), so a caller subscribes to run
 * the work and calls clear when it is done with the model.
 */
package com.miveren.qixin.ui.controller;

import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** The group files screen's parts. */
public interface GroupFileContract {

    /** A group's files: the list, paged, and what is done with one file. */
    interface IGroupFileModel {

        Observable<List<FileEntity>> refreshData(String groupId, int page, int pageCount);

        Observable<List<FileEntity>> loadMoreData(String groupId, int page, int pageCount);

        Observable<Integer> updateUploadCount(String groupId, String account);

        Observable<String> uploadFile(String filePath, RuixinMessage.MsgType msgType, RuiXinEnum.FileType fileType, String groupId);

        /**
         * downloadFile, getFileProperty and setFileProperty take their arguments as a loose map of
         * named parameters, so the compiler does not check which keys an implementation reads.
         */
        Observable<String> downloadFile(Map<String, Object> fileParams);

        Observable<String> deleteFile(String fileId, String groupId);

        Observable<String> getFileProperty(Map<String, Object> fileParams);

        Observable<String> setFileProperty(Map<String, Object> fileParams);

        void clear();
    }
}
