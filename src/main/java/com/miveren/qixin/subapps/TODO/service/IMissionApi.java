package com.miveren.qixin.subapps.TODO.service;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.subapps.TODO.db.MissionEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/** The mission (task) actions of the server (ruixin.task.*). */
public interface IMissionApi {

    void getMissionDetail(String userId, String missionId, IResultCallback<MissionEntity> callback);

    void getMissionList(String userId, IResultCallback<List<MissionEntity>> callback);

    RuixinResponse createMission(String userId, MissionEntity mission) throws IOException, ServiceErrorException;

    RuixinResponse updateMissionStatus(String userId, MissionEntity mission) throws IOException, ServiceErrorException;

    RuixinResponse updateMission(String userId, MissionEntity mission) throws IOException, ServiceErrorException;

    RuixinResponse deleteMission(String userId, String missionId) throws IOException, ServiceErrorException;
}
