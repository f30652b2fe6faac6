/*
 * Keeps the rows of group files and their transfer state, and updates file paths held inside chat
 * message content. Writes keyed by group and file id go through insertOrUpdateEntity, which reuses
 * the key of the row stored for that pair. The status methods and queries read file_status to tell
 * uploads in progress from failed ones. All methods use one DaoSession taken from DaoManager when
 * the singleton is first built.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.greendao.dao.BaseChatMessageDao;
import com.miveren.qixin.storage.db.greendao.dao.FileEntityDao;

import java.util.List;

/** The files of the groups and their transfers. file_status: 0 uploading, 1 done, 2 failed. */
public class FileDBManager {
    private static FileDBManager INSTANCE;
    private final DaoSession daoSession;

    private FileDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * synchronized so concurrent first calls build one manager; the context is used only then.
     */
    public static synchronized FileDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FileDBManager(context);
        }
        return INSTANCE;
    }

    public long insertEntity(FileEntity entity) {
        // Returns the new row id.
        return daoSession.insert(entity);
    }

    public boolean insertOrUpdateEntity(FileEntity entity) {
        // The lookup runs only for an entity without a key; one that already carries tableId is
        // written over that row as is. Example: a new entity for group g and file f finds stored
        // row 12, takes key 12, and replaces row 12 instead of adding a second row.
        FileEntity old = entity.getTableId() != null ? null : querySingleFileEntity(entity.getGroup_id(), entity.getFile_id());
        if (old != null) {
            entity.setTableId(old.getTableId());
        }
        // insertOrReplace returns the row id; -1 is taken as failure.
        return daoSession.insertOrReplace(entity) != -1;
    }

    public boolean updateEntity(FileEntity entity) {
        // Returns true whenever update returns without throwing.
        daoSession.update(entity);
        return true;
    }

    /** Marks the upload failed. */
    public boolean uploadFailupdateEntity(FileEntity entity) {
        // The status is set on the passed object too, so the caller's copy shows the failure as
        // well.
        entity.setFile_status(2);
        daoSession.update(entity);
        return true;
    }

    public void deleteEntity(FileEntity entity) {
        daoSession.delete(entity);
    }

    public void deleteEntity(String fileId) {
        // Deletes every row with this file id, across all groups.
        for (FileEntity e : daoSession.queryBuilder(FileEntity.class).where(FileEntityDao.Properties.File_id.eq(fileId)).list()) {
            daoSession.delete(e);
        }
    }

    public void deleteEntityByTableId(long tableId) {
        daoSession.getFileEntityDao().deleteByKey(tableId);
    }

    public FileEntity querySingleFileEntity(long tableId) {
        // null when no row has that key.
        return daoSession.load(FileEntity.class, tableId);
    }

    public FileEntity querySingleFileEntity(String groupId, String fileId) {
        // A null file id gives null without querying.
        if (fileId == null) {
            return null;
        }
        List<FileEntity> list = daoSession.queryBuilder(FileEntity.class).where(FileEntityDao.Properties.Group_id.eq(groupId),
                FileEntityDao.Properties.File_id.eq(fileId)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<FileEntity> queryAllData(String groupId) {
        // Highest tableId first.
        return daoSession.queryBuilder(FileEntity.class).where(FileEntityDao.Properties.Group_id.eq(groupId))
                .orderDesc(FileEntityDao.Properties.TableId).list();
    }

    public List<FileEntity> queryGroupAllData(String groupId) {
        // Same rows and order as queryAllData.
        return queryAllData(groupId);
    }

    public List<FileEntity> queryAllUploadingData(String groupId, String sender) {
        // Status 0 only, for this sender in this group.
        return daoSession.queryBuilder(FileEntity.class).where(FileEntityDao.Properties.Group_id.eq(groupId),
                FileEntityDao.Properties.Sender.eq(sender), FileEntityDao.Properties.File_status.eq(0)).list();
    }

    public int queryUploadCount(String groupId, String sender) {
        // Loads the rows to count them.
        return queryAllUploadingData(groupId, sender).size();
    }

    /** True when the file was downloaded and is still on the device. */
    public boolean isFileDownSuccess(String fileId, String groupId) {
        FileEntity e = querySingleFileEntity(groupId, fileId);
        // True only when the row, its path and a regular file at that path all exist; a directory
        // at the path gives false.
        return e != null && e.getFile_path() != null && new java.io.File(e.getFile_path()).isFile();
    }

    public void clearAllData() {
        // Deletes the rows of every group.
        daoSession.deleteAll(FileEntity.class);
    }

    /** Drops the group's rows except the failed uploads, which stay for a retry. */
    public void clearAllDataExceptUploadFail(String groupId) {
        for (FileEntity e : queryAllData(groupId)) {
            // The null check comes first so a row with no status is deleted instead of unboxing
            // null; statuses 0, 2, null and 1 leave only the row with 2.
            if (e.getFile_status() == null || e.getFile_status() != 2) {
                daoSession.delete(e);
            }
        }
    }

    /** Records where a chat message's file now lies. */
    public void updateMessageFilePath(String fileId, String path) {
        // The caller passes the group file's id, which a file message's content carries. The
        // content is saved with its message's row.
        for (BaseChatMessage m : daoSession.queryBuilder(BaseChatMessage.class)
                .where(BaseChatMessageDao.Properties.FileMsgContent.like("%" + fileId + "%")).list()) {
            // The LIKE only narrows the rows; this exact id check drops messages whose content
            // holds the id only as part of a longer one, e.g. id 12 inside 123.
            FileContent content = m.getFileMsgContent();
            if (content != null && fileId.equals(content.getFileId())) {
                content.setFilePath(path);
                daoSession.update(m);
            }
        }
    }
}
