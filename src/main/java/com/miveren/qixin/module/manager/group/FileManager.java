/*
 * Handles group files. It uploads a local file as a group file message and tracks it as a
 * FileEntity row, starts and cancels downloads, checks share and delete rights, and reads or
 * writes file rows through FileDBManager. An upload first inserts a row and then sends the message
 * through the group manager. Progress is posted on EventBus keyed by the row's table id. Success
 * writes the server file id, path, name and URLs back to that row, and failure marks it with
 * status 2. Two SPUtils stores take part: FILE_MANAGER maps a file id to its stored path, and
 * FILE_MANAGER_TEMP holds URL JSON per file id that is read once and then removed. Group members
 * come from JSON cached on the group row, or from the API when that is absent.
 */
package com.miveren.qixin.module.manager.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.module.eventbus.FileProgressEventBus;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.manager.FileDBManager;
import com.miveren.qixin.storage.db.manager.GroupInfoDBManager;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.TimeUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.util.SPUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc 关于文件的相关操作处理类
 */

public class FileManager extends RuixinBaseModuleManager {

    /**
     * Store mapping a server file id to the file path saved after a successful upload;
     * deleteFileSyncServer removes the entry again.
     */
    public static final String FILE_MANAGER = "file_manager";
    /**
     * 缓存FileId对应的下载地址和缩略图地址Json
     */
    public static final String FILE_MANAGER_TEMP = "file_manager_temp";
    private IRuixinGroupApi mApi;
    private SPUtils sp;

    public String getFileProperty(Map<String, Object> args) {
        return null;
    }

    public void getFileProperty(Map<String, Object> args, IResultCallback<String> callback) {

    }

    public String setFileProperty(Map<String, Object> args) {
        return null;
    }


    public FileManager(IRuixinGroupApi ruixinGroupApi) {
        mApi = ruixinGroupApi;
        sp = SPUtils.getInstance(FILE_MANAGER);
    }

    /**
     * 根据群组id和fileId从数据库查找到自己需要的文件实体类对象
     *
     * @param group_id 群组id
     * @param file_id  文件id
     * @return 需要的文件实体类对象
     */
    public FileEntity queryFileEntity(String group_id, String file_id) {
        return FileDBManager.getInstance(mContext).querySingleFileEntity(group_id, file_id);
    }

    /**
     * 返回文件是否下载成功
     */
    public boolean isDownSuccessByFileId(String file_id,String group_id) {
        // Argument order here is file id then group id, the reverse of queryFileEntity.
        return FileDBManager.getInstance(mContext).isFileDownSuccess(file_id,group_id);
    }

    /**
     * 获取群聊文件列表
     *
     * @param groupId  文件所在群组ID
     * @param pageNo   分页index
     * @param pageSize 分页size
     * @return 文件列表
     */
    public List<FileEntity> getFileList(String groupId, int pageNo, int pageSize) throws Exception {
        return mApi.getFileList(groupId, pageNo, pageSize);
    }

    /**
     * 清除文件列表
     */
    public void clearAllData() {
        FileDBManager.getInstance(mContext).clearAllData();
    }

    /**
     * 清除文件列表除上传失败外其他所有数据
     */
    public void clearAllDataExceptUploadFail(String groupId) {
        // The group id limits which rows are cleared, unlike clearAllData, which takes no group.
        FileDBManager.getInstance(mContext).clearAllDataExceptUploadFail(groupId);
    }


    /**
     * 群组文件操作权限判断（本地或者网络文件进行是否可以分享和是否可以删除的处理）
     */
    public boolean groupFilePermission(FileEntity fileEntity) {
        try {
            // True when the caller may delete the file or the entity has a non-empty file_path. A
            // null entity or any exception, such as from the member lookup, gives false.
            return fileEntity != null
                    && (groupFileDeletePermission(fileEntity) || ImageUtils.isImagebyType(fileEntity.getFile_type()) && EmptyUtils.isNotEmpty(fileEntity.getFile_path()) || EmptyUtils.isNotEmpty(fileEntity.getFile_path()));
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * 群组文件删除权限判断
     */
    public boolean groupFileDeletePermission(FileEntity entity) {
        try {
            // A sender equal to the current user decides without any member lookup. Otherwise
            // isGroupManager may load members from the server. A null sender throws, and the
            // exception is caught and turned into false.
            return entity != null && (entity.getSender().equals(userId()) || isGroupManager(entity.getGroup_id(), userId()));

        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * 同步删除文件
     *
     * @param fileId 文件ID
     */
    public String deleteFileSyncServer(String fileId) throws IOException, ServiceErrorException {
        // The local row and the stored path are removed only when the server reports success.
        // Exceptions from the API propagate and leave local data untouched. The returned text only
        // says whether the delete succeeded.
        boolean delete = mApi.deleteFile(fileId);
        if (delete) {
            FileDBManager.getInstance(mContext).deleteEntity(fileId);
            //删除文件路径占存
            SPUtils.getInstance(FILE_MANAGER).remove(fileId);
        }
        return delete ? "删除成功" : "删除失败";
    }

    public void deleteFileFromDB(FileEntity entity) {
        FileDBManager.getInstance(mContext).deleteEntity(entity);
    }

    public void deleteFileByTableId(long tableId) {
        FileDBManager.getInstance(mContext).deleteEntityByTableId(tableId);
    }

    //所有文件类型均调用这个接口上传
    public void uploadFile(String groupId, RuixinMessage.MsgType imType, RuiXinEnum.FileType fileType, String file_path, final IProcessListener<String> callBackListener) {
        // The row is filled from the local file before sending. The type is the text after the
        // last dot, so "/sdcard/a.pdf" gives "pdf", while a path with no dot gives lastIndexOf -1
        // + 1 = 0 and thus the whole path. The tag is the path's hashCode as text.
        File file = new File(file_path);
        final FileEntity fileEntity = new FileEntity();
        fileEntity.setFile_path(file_path);
        fileEntity.setFile_name(file.getName());
        fileEntity.setFile_size(FileUtils.FormetFileSizeDecimal1(file.length()));
        fileEntity.setFile_type(file_path.substring(file_path.lastIndexOf(".") + 1));
        fileEntity.setUpload_time(TimeUtils.getCurrentTime("yyyy-MM-dd"));
        fileEntity.setGroup_id(groupId);
        //文件过期时间默认90
        fileEntity.setExpiration("90");
        //文件上传进度默认0
        fileEntity.setFile_progress("0");
        fileEntity.setTag(file_path.hashCode()+"");
        fileEntity.setSender(RuixinInstance.getInstance().getRuixinAccount().userId());
        // This table id keys the progress events and the row lookups in the callbacks.
        final long entityId = insertEntity(fileEntity);
        // Message payload: the local path as fileURL, shared set to "1", the file name and the
        // auto-formatted size.
        final JSONObject object = new JSONObject();
        object.put("fileURL", file_path);
        object.put("shared", "1");
        object.put("fileName", file.getName());
        object.put("fileSize", FileUtils.getAutoFileOrFilesSize(file.getAbsolutePath()));
        // Read back once before sending. The success callback changes and saves this same
        // instance, so it is null if the insert produced no readable row.
        final FileEntity entity = queryEntityByTableId(entityId);
        RuixinInstance.getInstance().getGroupManager().sendFileMessageNameSame(groupId, imType, object, fileType, true, new IProcessListener<BaseChatMessage>() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Integer percent: 512 of 2048 gives 25, which posts nothing, because only
                // multiples of 10 are posted, while 30 posts "30". Several callbacks can round to
                // the same value, so a percent may be posted more than once. A total of 0 yields 0
                // and no event. The raw values still go to the caller's listener on every
                // callback.
                int i = total == 0 ? 0 : (int) (progress * 100/total);
                if(total != 0 && i%10 == 0){
                    EventBus.getDefault().post(new FileProgressEventBus(entityId,i+""));
                }
                if(callBackListener != null) {
                    callBackListener.onProgress(progress, total, done);
                }
            }

            @Override
            public void onResult(BaseChatMessage baseChatMessage) {
                FileContent fileContent = baseChatMessage.getFileMsgContent();
                String file_id = fileContent.getFileId();
                String filePath = fileContent.getFilePath();
                //1.文件实体类中更新fileId
                entity.setFile_id(file_id);
                //2.文件上传状态更新为1
                entity.setFile_status(1);
                //3.上传进度更新为100
                entity.setFile_progress("100");
                //4.上传文件的文件路径
                entity.setFile_path(filePath);
                //5.文件名
                entity.setFile_name(fileContent.getFileName());
                //7.从缓存里边获取缩略图地址和下载文件的地址JSon (读完之后删除)
                String fileUrlJson = SPUtils.getInstance(FILE_MANAGER_TEMP).getString(file_id);
                // URL JSON cached under the server file id is applied only for non-empty fields. A
                // parse failure is ignored. The finally block removes the entry either way, so it
                // is consumed at most once.
                if (!TextUtils.isEmpty(fileUrlJson)) {
                    try {
                        JSONObject fileUrlObject = JSONObject.parseObject(fileUrlJson);
                        String download_url = fileUrlObject.getString("download_url");
                        String thumbnail_url = fileUrlObject.getString("thumbnail_url");
                        if (!TextUtils.isEmpty(download_url)) {
                            entity.setDownload_url(download_url);
                        }
                        if (!TextUtils.isEmpty(thumbnail_url)) {
                            entity.setThumbnail_url(thumbnail_url);
                        }
                    } catch (Exception e) {
                        // 缓存内容无法解析时忽略
                    } finally {
                        SPUtils.getInstance(FILE_MANAGER_TEMP).remove(file_id);
                    }
                }
                //8.在文件数据库中更改FileId和上传状态以及进度
                updateEntity(entity);
                //9.将当前文件的文件ID和文件路径保存起来
                SPUtils.getInstance(FILE_MANAGER).put(file_id, filePath);
                if(callBackListener != null) {
                    // The caller receives the fixed text "success", not the file id.
                    callBackListener.onResult("success");
                }
            }

            @Override
            public void onError(int errid, String errorString) {
                // The row is re-read by table id here. If none is found, the fileEntity built
                // before sending is passed unchanged, without status 2.
                FileEntity entity = queryEntityByTableId(entityId);
                if(entity != null) {
                    //1.上传文件状态更新为2
                    entity.setFile_status(2);
                    entity.setFile_progress("0");
                }
                //2.在文件数据库中更改上传状态
                uploadFailUpdateEntity(entity != null ? entity : fileEntity);
                if(callBackListener != null) {
                    callBackListener.onError(errid,errorString);
                }
            }
        });
    }

    /** The upload as the group files model asks for it: its progress in percent, its answer. */
    public void uploadFile(String filePath, RuixinMessage.MsgType imType, RuiXinEnum.FileType fileType, String groupId,
                           final com.miveren.qixin.module.FileManagerCallback callback) {
        // Turns raw progress into a percent for the callback; for example, 3 of 4 gives 75, and a
        // total of 0 gives 0. Results and errors are forwarded as is. A null callback throws on
        // the first progress report, whereas the other overload tolerates a null listener.
        uploadFile(groupId, imType, fileType, filePath, new IProcessListener<String>() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                callback.onProgressChange(filePath, total == 0 ? 0 : (int) (progress * 100 / total));
            }

            @Override
            public void onResult(String result) {
                callback.sendFileInfoSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callback.sendFileInfoFail(code, message);
            }
        });
    }

    public void downloadFile(String groupId, String fileId, String fileName, boolean needResume, final IProcessListener<File> listener) {
        // Every download uses the local-file type and its directory, whatever the file's actual
        // type. needResume and the listener are handed straight to the group manager.
        String directory = getDownloadDir(RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE);
        RuixinInstance.getInstance().getGroupManager().download(groupId, fileName, directory, fileId, RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE, needResume, listener);
    }

    public void cancelDownLoadFile(String file_id) {
        RuixinInstance.getInstance().getGroupManager().cancel(file_id);
    }

    /**
     * 调用接口处理文件id相关操作
     *
     * @param file_id   文件id
     * @param operation 操作
     */
    public void setFileProperty(String file_id, String operation, IResultCallback<String> callback) {
        RuixinInstance.getInstance().getGroupManager().setFileProperty(file_id, operation, callback);
    }


    /**
     * 获取群组成员
     */
    public List<IRuixinGroupApi.Member> getMemberList(String groupId) throws ServiceErrorException, IOException {

        // A null userId() is treated as not logged in and reported as a service error before any
        // lookup.
        if (userId() == null) {
            throw new ServiceErrorException("尚未登陆");
        }

        GroupInfo entity = GroupInfoDBManager.getInstance(mContext).queryGroupMembers(userId(), groupId);

        List<IRuixinGroupApi.Member> list;
        //如果数据库查找到了群成员那么直接返回
        if (entity != null && entity.getUserListJson() != null) {
            // Member JSON cached on the group row is used as is whenever present, with no server
            // call.
            list = JSON.parseArray(entity.getUserListJson(), IRuixinGroupApi.Member.class);
        } else {//否则去更新
            // The server list is cached only when a group row already exists. Without one, nothing
            // is written and every call goes to the server again. A null list from the API is
            // returned as null.
            list = mApi.getGroupMembers(userId(), groupId);
            if (entity != null && list != null) {
                entity.setCount(list.size());
                entity.setUserListJson(JSON.toJSONString(list));
                GroupInfoDBManager.getInstance(mContext).insertOrUpdateGroup(entity);
            }
        }
        return list;
    }

    /**
     * 判断当前用户是否为群组管理者
     *
     * @param groupId   群组ID
     * @param userId    用户名ID
     */
    private boolean isGroupManager(String groupId, String userId) throws IOException, ServiceErrorException {
        // Scans every member, so the last entry matching the current user decides. Role 1 counts
        // as manager. A null list throws, which groupFileDeletePermission catches.
        List<IRuixinGroupApi.Member> memberList = getMemberList(groupId);
        final boolean[] manager = {false};
        for (IRuixinGroupApi.Member member : memberList) {
            if (member.getId().equals(userId())) {
                manager[0] = member.getRole() == 1;
            }
        }
        return manager[0];
    }

    //根据传递进来的groupId 和 userId 去查询上传的条目
    public int getUploadCount(String groupId, String userId) {
        return FileDBManager.getInstance(mContext).queryUploadCount(groupId, userId);
    }


    /**
     * 根据groupId和当前用户查询上传中的文件列表
     *
     * @param groupId 查询条件
     */
    public Observable<List<FileEntity>> queryAllUploadingData(final String groupId) {
        // Nothing runs until subscription. The query then runs on RuixinThreadPool for the current
        // account's user, and any error becomes an empty list instead of onError.
        return Observable.create(new ObservableOnSubscribe<List<FileEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileEntity>> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(FileDBManager.getInstance(mContext).queryAllUploadingData(groupId, RuixinInstance.getInstance().getRuixinAccount().userId()));
                    e.onComplete();
                }
            }
        }).onErrorReturn(new Function<Throwable, List<FileEntity>>() {
            @Override
            public List<FileEntity> apply(Throwable throwable) throws Exception {
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * 查询文件数据表所有数据
     */
    public Observable<List<FileEntity>> queryAllData(final String groupId) {
        // Same scheduling and empty-list fallback as queryAllUploadingData, but it returns every
        // row of the group regardless of user.
        return Observable.create(new ObservableOnSubscribe<List<FileEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileEntity>> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(FileDBManager.getInstance(mContext).queryAllData(groupId));
                    e.onComplete();
                }
            }
        }).onErrorReturn(new Function<Throwable, List<FileEntity>>() {
            @Override
            public List<FileEntity> apply(Throwable throwable) throws Exception {
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));
    }

    /**
     * 查询群组的所有文件数据
     */
    public List<FileEntity> queryGroupAllData(String groupId) {
        return FileDBManager.getInstance(mContext).queryGroupAllData(groupId);
    }


    /**
     * 插入或更新数据表里边的数据
     *
     * @param entity 需要更新的对象
     */
    public boolean insertOrUpdateEntity(FileEntity entity) {
        return FileDBManager.getInstance(mContext).insertOrUpdateEntity(entity);
    }

    public boolean updateEntity(FileEntity entity) {
        return FileDBManager.getInstance(mContext).updateEntity(entity);
    }

    public void updateMessageFilePath(String msgId, String path) {
        FileDBManager.getInstance(this.mContext).updateMessageFilePath(msgId, path);
    }

    //上传失败更新数据
    public boolean uploadFailUpdateEntity(FileEntity entity) {
        return FileDBManager.getInstance(mContext).uploadFailupdateEntity(entity);
    }


    /**
     * 添加fileEntity对象到文件数据库
     *
     * @param fileEntity 文件实体类对象
     * @return 返回插入数据的tableId
     */
    public long insertEntity(FileEntity fileEntity) {
        // The returned table id is what queryEntityByTableId and the upload callbacks use to find
        // the row again.
        return FileDBManager.getInstance(mContext).insertEntity(fileEntity);
    }

    /**
     * 根据tableId 查询文件 实体类
     */
    public FileEntity queryEntityByTableId(long fileTableId) {
        return FileDBManager.getInstance(mContext).querySingleFileEntity(fileTableId);
    }

}
