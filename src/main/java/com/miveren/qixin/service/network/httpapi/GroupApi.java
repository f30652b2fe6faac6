/*
 * Each group and group-file operation posts one action through the helpers of RestfulCall, with
 * its arguments sent as named JSON fields. Most methods use call, so any failed reply is thrown: a
 * transport failure (err_code -1) as IOException and any other refusal as ServiceErrorException.
 * Their boolean results are true whenever they return. quitGroup and getMentionAllAuthority post
 * directly and hand back the raw reply, so a service refusal reaches the caller inside the reply.
 * getGroupList and setFileProperty run the same kind of blocking call on the thread pool and
 * report through their callbacks.
 */
package com.miveren.qixin.service.network.httpapi;

import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The group API (ruixin.group.*) and the group files (ruixin.file.*). */
class GroupApi extends RestfulCall implements IRuixinGroupApi {

    /**
     * The core is held by the base class and carries every post made here as well as the cancel in
     * cancle.
     */
    GroupApi(RuixinHttpCore core) {
        super(core);
    }

    @Override
    public GroupInfo createGroup(String userId, String groupName, List<String> managerIds, List<String> memberIds,
                                 List<Map<String, String>> members) throws IOException, ServiceErrorException {
        // The pairs become an ordered JSON request_data, and the lists become JSON arrays, e.g.
        // {"user_id":..,"group_name":..,"managers":[..],..}. An empty result_data makes object
        // return null, so a successful create can still answer null.
        return object(GroupInfo.class, RequestMethodRouter.ACTION_CREATE, "user_id", userId, "group_name", groupName,
                "managers", managerIds, "member_ids", memberIds, "members", members);
    }

    @Override
    public boolean joinGroup(String userId, String groupId, List<Member> members) throws IOException, ServiceErrorException {
        // The result text is discarded, so true is reached only when call did not throw.
        call(RequestMethodRouter.ACTION_JOIN, "user_id", userId, "group_id", groupId, "members", members);
        return true;
    }

    @Override
    public RuixinResponse quitGroup(String groupId, String userId) throws IOException, ServiceErrorException {
        // post does not check the reply, unlike call, and the quit action serves as both tag and
        // action.
        RuixinResponse reply = post(RequestMethodRouter.ACTION_QUIT, RequestMethodRouter.ACTION_QUIT, "user_id", userId, "group_id", groupId);
        // Only the transport-failure code is thrown, as IOException. A refusal with any other
        // err_code is returned, and the caller must check isSuccess.
        if ("-1".equals(reply.getErrCode())) {
            throw new IOException(reply.getErrMsg());
        }
        return reply;
    }

    @Override
    public boolean dismissGroup(String groupId, String userId) throws IOException, ServiceErrorException {
        call(RequestMethodRouter.ACTION_DISMISS, "user_id", userId, "group_id", groupId);
        return true;
    }

    @Override
    public boolean changeGroupName(String groupId, String userId, String groupName) throws IOException, ServiceErrorException {
        // A rename goes through the refresh action, with the new name as group_name.
        call(RequestMethodRouter.ACTION_REFRESH, "user_id", userId, "group_id", groupId, "group_name", groupName);
        return true;
    }

    @Override
    public List<Member> getGroupMembers(String userId, String groupId) throws IOException, ServiceErrorException {
        // An empty result_data yields an empty list rather than null.
        return list(Member.class, RequestMethodRouter.GROUPMEMBERS, "user_id", userId, "group_id", groupId);
    }

    @Override
    public GroupInfo getGroupInfo(String userId, String groupId) throws IOException, ServiceErrorException {
        // Answers null when the server sends no result_data.
        return object(GroupInfo.class, RequestMethodRouter.GROUPINFO, "user_id", userId, "group_id", groupId);
    }

    @Override
    public void getGroupList(String userId, IResultCallback<List<GroupInfo>> callback) {
        // On the pool, a ServiceErrorException reaches onError with its numeric code. Any other
        // exception reaches it with -1.
        background(() -> list(GroupInfo.class, RequestMethodRouter.ACTION_LIST, "user_id", userId), callback);
    }

    @Override
    public void inviteMembers(String userId, String groupId, List<Member> members) throws IOException, ServiceErrorException {
        // Unlike the other member changes, this returns nothing; a failure surfaces only as a
        // thrown exception.
        call(RequestMethodRouter.ACTION_INVITE, "user_id", userId, "group_id", groupId, "members", members);
    }

    @Override
    public boolean modifyGroupMembers(String userId, String groupId, List<String> addIds, List<String> removeIds,
                                      List<Map<String, String>> members) throws IOException, ServiceErrorException {
        // Additions and removals travel in one request, with the member details alongside them.
        call(RequestMethodRouter.MODIFY_MEMBERS, "user_id", userId, "group_id", groupId, "add_ids", addIds,
                "remove_ids", removeIds, "members", members);
        return true;
    }

    @Override
    public boolean modifyGroupManagers(String userId, String groupId, List<String> addIds, List<String> removeIds)
            throws IOException, ServiceErrorException {
        call(RequestMethodRouter.MODIFY_MANAGERS, "user_id", userId, "group_id", groupId, "add_ids", addIds, "remove_ids", removeIds);
        return true;
    }

    @Override
    public RuixinResponse getMentionAllAuthority(String groupId, String userId) throws IOException, ServiceErrorException {
        // This follows the same pattern as quitGroup: only err_code -1 is thrown, and the caller
        // reads the authority, or a refusal, from the reply.
        RuixinResponse reply = post(RequestMethodRouter.MENTION_AUTH, RequestMethodRouter.MENTION_AUTH, "user_id", userId, "group_id", groupId);
        if ("-1".equals(reply.getErrCode())) {
            throw new IOException(reply.getErrMsg());
        }
        return reply;
    }

    @Override
    public boolean sentMentionAll(String groupId, String userId) throws IOException, ServiceErrorException {
        call(RequestMethodRouter.MENTION_ALL, "user_id", userId, "group_id", groupId);
        return true;
    }

    @Override
    public List<FileEntity> getFileList(String groupId, int pageNo, int pageSize) throws IOException, ServiceErrorException {
        // pageNo and pageSize are sent as JSON numbers, not strings.
        return list(FileEntity.class, RequestMethodRouter.FILE_LIST, "group_id", groupId, "page_no", pageNo, "page_size", pageSize);
    }

    @Override
    public boolean deleteFile(String fileId) throws IOException, ServiceErrorException {
        call(RequestMethodRouter.FILE_DELETE, "file_id", fileId);
        return true;
    }

    @Override
    public void setFileProperty(String fileId, String fileName, IResultCallback<String> callback) {
        // The callback receives result_data as text, which can be null or empty.
        background(() -> call(RequestMethodRouter.FILE_PROPERTY_SET, "file_id", fileId, "file_name", fileName), callback);
    }

    @Override
    public void cancle(String requestId) {
        // This cancels by tag, and the requests of this class are tagged with their action names.
        core.cancel(requestId);
    }
}
