/*
 * Declares the server's group and group-file calls. Most methods block and either return a result
 * or throw IOException or ServiceErrorException. getGroupList and setFileProperty report through
 * an IResultCallback instead and declare no exceptions. Members are passed as Member objects, as
 * plain id lists or as string maps, depending on the call.
 */
package com.miveren.qixin.service.im.engine.interfaces.group;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The group and group-file actions of the server (ruixin.group.*, ruixin.file.*). */
public interface IRuixinGroupApi {

    /** A group member: login id, real name and role (1 manager, 0 member). */
    class Member {
        private String id;
        private String name;
        private int role;

        /**
         * Leaves id and name null and role 0; the setters fill it in afterwards.
         */
        public Member() {
        }

        /**
         * Role stays 0, which the class comment reads as an ordinary member, so call setRole(1)
         * for a manager.
         */
        public Member(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }

    /**
     * Takes managers and members twice: as id lists and again as string maps. Its answer is a
     * GroupInfo rather than a flag.
     */
    GroupInfo createGroup(String userId, String groupName, List<String> managerIds, List<String> memberIds,
                          List<Map<String, String>> members) throws IOException, ServiceErrorException;

    boolean joinGroup(String userId, String groupId, List<Member> members) throws IOException, ServiceErrorException;

    /**
     * Returns the raw RuixinResponse, so the caller checks success itself. This method,
     * dismissGroup, changeGroupName, getMentionAllAuthority and sentMentionAll take groupId before
     * userId, while most others here take userId first.
     */
    RuixinResponse quitGroup(String groupId, String userId) throws IOException, ServiceErrorException;

    boolean dismissGroup(String groupId, String userId) throws IOException, ServiceErrorException;

    boolean changeGroupName(String groupId, String userId, String groupName) throws IOException, ServiceErrorException;

    List<Member> getGroupMembers(String userId, String groupId) throws IOException, ServiceErrorException;

    GroupInfo getGroupInfo(String userId, String groupId) throws IOException, ServiceErrorException;

    /**
     * Asynchronous: the list or the error comes through the callback, not as a thrown exception.
     */
    void getGroupList(String userId, IResultCallback<List<GroupInfo>> callback);

    /**
     * Returns nothing, so finishing without an exception is its only sign of success.
     */
    void inviteMembers(String userId, String groupId, List<Member> members) throws IOException, ServiceErrorException;

    /**
     * One call both adds and removes members.
     */
    boolean modifyGroupMembers(String userId, String groupId, List<String> addIds, List<String> removeIds,
                               List<Map<String, String>> members) throws IOException, ServiceErrorException;

    boolean modifyGroupManagers(String userId, String groupId, List<String> addIds, List<String> removeIds)
            throws IOException, ServiceErrorException;

    RuixinResponse getMentionAllAuthority(String groupId, String userId) throws IOException, ServiceErrorException;

    boolean sentMentionAll(String groupId, String userId) throws IOException, ServiceErrorException;

    /**
     * Paged by pageNo and pageSize as given by the caller.
     */
    List<FileEntity> getFileList(String groupId, int pageNo, int pageSize) throws IOException, ServiceErrorException;

    boolean deleteFile(String fileId) throws IOException, ServiceErrorException;

    void setFileProperty(String fileId, String fileName, IResultCallback<String> callback);

    /**
     * Takes a request id and declares no exceptions.
     */
    void cancle(String requestId);
}
