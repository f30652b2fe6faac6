/*
 * The two reads run on the thread pool and deliver through their callbacks. The writes block, post
 * through send and return the server's reply. Each task is sent whole under "task" as a nested
 * JSON object. Only a transport failure is thrown from the writes, so callers must inspect the
 * reply to see whether the server accepted the change.
 */
package com.miveren.qixin.service.network.httpapi;

import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.subapps.TODO.db.MissionEntity;
import com.miveren.qixin.subapps.TODO.service.IMissionApi;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/** The mission API (ruixin.task.*). */
class MissionApi extends RestfulCall implements IMissionApi {

    MissionApi(RuixinHttpCore core) {
        super(core);
    }

    @Override
    public void getMissionDetail(String userId, String missionId, IResultCallback<MissionEntity> callback) {
        // object yields null for an empty result_data, so onResult can receive null for an unknown
        // task.
        background(() -> object(MissionEntity.class, RequestMethodRouter.TASK_DETAIL, "user_id", userId, "task_id", missionId), callback);
    }

    @Override
    public void getMissionList(String userId, IResultCallback<List<MissionEntity>> callback) {
        background(() -> list(MissionEntity.class, RequestMethodRouter.TASK_LIST, "user_id", userId), callback);
    }

    /**
     * The action serves as both tag and action. Only err_code -1 becomes an IOException; any other
     * refusal is returned unchanged for the caller to check with isSuccess.
     */
    private RuixinResponse send(String action, Object... pairs) throws IOException, ServiceErrorException {
        RuixinResponse reply = post(action, action, pairs);
        if ("-1".equals(reply.getErrCode())) {
            throw new IOException(reply.getErrMsg());
        }
        return reply;
    }

    @Override
    public RuixinResponse createMission(String userId, MissionEntity mission) throws IOException, ServiceErrorException {
        return send(RequestMethodRouter.TASK_CREATE, "user_id", userId, "task", mission);
    }

    @Override
    public RuixinResponse updateMissionStatus(String userId, MissionEntity mission) throws IOException, ServiceErrorException {
        // This sends the same update action and the same whole entity as updateMission, so the
        // server sees no difference between the two calls.
        return send(RequestMethodRouter.TASK_UPDATE, "user_id", userId, "task", mission);
    }

    @Override
    public RuixinResponse updateMission(String userId, MissionEntity mission) throws IOException, ServiceErrorException {
        return send(RequestMethodRouter.TASK_UPDATE, "user_id", userId, "task", mission);
    }

    @Override
    public RuixinResponse deleteMission(String userId, String missionId) throws IOException, ServiceErrorException {
        return send(RequestMethodRouter.TASK_DELETE, "user_id", userId, "task_id", missionId);
    }
}
