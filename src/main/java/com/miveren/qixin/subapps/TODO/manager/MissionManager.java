package com.miveren.qixin.subapps.TODO.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.RongMessageBody;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.ScheduleEntity;
import com.miveren.qixin.storage.db.manager.RXDBTODOManager;
import com.miveren.qixin.subapps.TODO.db.MissionDBManager;
import com.miveren.qixin.subapps.TODO.db.MissionEntity;
import com.miveren.qixin.subapps.TODO.db.RemindData;
import com.miveren.qixin.subapps.TODO.db.SingleAlertEntity;
import com.miveren.qixin.subapps.TODO.eventBus.MissionUpdateEvent;
import com.miveren.qixin.subapps.TODO.service.IMissionApi;
import com.miveren.qixin.subapps.TODO.utils.AlarmUtils;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.qixin.utils.crontab.CrontabExpressionBuilder;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.quartz.CronExpression;

/**
 * desc : 任务管理类
 */
public class MissionManager extends RuixinBaseModuleManager {
    /**
     * Both database managers are set in init; until init runs they are null, and any local read or
     * write fails.
     */
    private MissionDBManager missionDBManager;
    private RXDBTODOManager todoManager;
    private IMissionApi api;

    public static final String DOMAIN = "rx.common";

    /**
     * Each event name is the action joined to DOMAIN by '@'.
     */
    private static final String EVENT_CREATE = "createMission@rx.common";
    private static final String EVENT_DELETE = "deleteMission@rx.common";
    private static final String EVENT_UPDATE = "updateMission@rx.common";
    private static final String EVENT_UPDATE_STATUS = "updateMissionStatus@rx.common";

    /**
     * A message matches only when both its domain and its event name are equal to the expected
     * values; init pairs each filter with its interceptor.
     */
    private IMessageFilter<RuixinMessage> createMissionFilter = message -> {
        RongMessageBody msgBody = message.getMsgBody();
        return msgBody.getDomain().equals(DOMAIN) && msgBody.getEvent().equals(EVENT_CREATE);
    };

    private IMessageFilter<RuixinMessage> deleteMissionFilter = message -> {
        RongMessageBody msgBody = message.getMsgBody();
        return msgBody.getDomain().equals(DOMAIN) && msgBody.getEvent().equals(EVENT_DELETE);
    };

    private IMessageFilter<RuixinMessage> updateMissionFilter = message -> {
        RongMessageBody msgBody = message.getMsgBody();
        return msgBody.getDomain().equals(DOMAIN) && msgBody.getEvent().equals(EVENT_UPDATE);
    };

    private IMessageFilter<RuixinMessage> updateMissionStatusFilter = message -> {
        RongMessageBody msgBody = message.getMsgBody();
        return msgBody.getDomain().equals(DOMAIN) && msgBody.getEvent().equals(EVENT_UPDATE_STATUS);
    };

    private IMessageInterceptor<RuixinMessage> createMissionInterceptor = message -> {
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(message.getMsgBody().getData());
        final String missionId = dataJson.getString("missionId");
        try {
            getMissionFromNetwork(missionId, new IResultCallback<MissionEntity>() {
                @Override
                public void onResult(MissionEntity result) {
                    if (!"STATE_DELETE".equals(result.getTask_state())) {
                        result.setAccount(userId());
                        missionDBManager.setRole(userId(), result);
                        RemindData remindData = null;
                        // A reminder that cannot be parsed leaves remindData null, and the mission
                        // is then treated as having no reminder.
                        try {
                            remindData = JSONUtils.fromJSONString(result.getRemind(), RemindData.class);
                        } catch (Exception e) {

                        }
                        if (remindData != null && remindData.getRemind_status() != null && !"REMIND_STATUS_NORMAL".equals(remindData.getRemind_status())) {
                            ScheduleEntity scheduleEntity = missionToTODO(result);
                            result.setCalendar_id(todoManager.insertTODOReturnId(scheduleEntity));
                        } else {
                            result.setCalendar_id(-1);
                        }
                        missionDBManager.insertOrUpdateEntity(result);
                        notifyChange();
                    }

                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServiceErrorException e) {
            e.printStackTrace();
        }
    };


    private IMessageInterceptor<RuixinMessage> deleteMissionInterceptor = message -> {
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(message.getMsgBody().getData());
        final String missionId = dataJson.getString("missionId");
        MissionEntity result = missionDBManager.queryMission(userId(), missionId);
        if (result != null) {
            deleteTODO(result);
        }
        missionDBManager.deleteEntity(userId(), missionId);
        notifyChange(true);
    };

    private IMessageInterceptor<RuixinMessage> updateMissionInterceptor = message -> {
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(message.getMsgBody().getData());
        final String missionId = dataJson.getString("missionId");
        try {
            getMissionFromNetwork(missionId, new IResultCallback<MissionEntity>() {
                @Override
                public void onResult(MissionEntity result) {
                    if (!"STATE_DELETE".equals(result.getTask_state())) {
                        updateMission(missionId, result);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServiceErrorException e) {
            e.printStackTrace();
        }
    };

    /**
     * Status changes are handled exactly like full updates: refetch, then reconcile through
     * updateMission.
     */
    private IMessageInterceptor<RuixinMessage> updateMissionStatusInterceptor = message -> {
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(message.getMsgBody().getData());
        final String missionId = dataJson.getString("missionId");
        try {
            getMissionFromNetwork(missionId, new IResultCallback<MissionEntity>() {
                @Override
                public void onResult(MissionEntity result) {
                    if (!"STATE_DELETE".equals(result.getTask_state())) {
                        updateMission(missionId, result);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServiceErrorException e) {
            e.printStackTrace();
        }
    };

    public MissionManager(IMissionApi api) {
        this.api = api;
    }

    @Override
    public void init(Context context, IRuixinIM im) {
        // super.init must run first, because it provides mContext and im, which the lines below
        // use.
        super.init(context, im);
        missionDBManager = MissionDBManager.getInstance(mContext);
        todoManager = RXDBTODOManager.getInstance(mContext);
        this.im.addMessageListener(createMissionInterceptor, createMissionFilter);
        this.im.addMessageListener(updateMissionInterceptor, updateMissionFilter);
        this.im.addMessageListener(deleteMissionInterceptor, deleteMissionFilter);
        this.im.addMessageListener(updateMissionStatusInterceptor, updateMissionStatusFilter);
    }

    /**
     * Posts only when isHide is true; a false argument sends nothing.
     */
    private void notifyChange(boolean isHide) {
        if (isHide) {
            EventBus.getDefault().post(new MissionUpdateEvent(isHide));
        }
    }

    private void notifyChange() {
        EventBus.getDefault().post(new MissionUpdateEvent());
    }

    /**
     * Network fetch with no caching; the result is passed on unchanged, and a null callback is
     * allowed.
     */
    public void getMissionFromNetwork(String missionId, final IResultCallback<MissionEntity> callback) throws IOException, ServiceErrorException {
        api.getMissionDetail(userId(), missionId, new IResultCallback<MissionEntity>() {
            @Override
            public void onResult(MissionEntity result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }
        });
    }

    /**
     * A stored mission is returned at once; otherwise the network is asked. The network result is
     * not saved by this method.
     */
    public void getMission(String missionId, IResultCallback<MissionEntity> callback) throws IOException, ServiceErrorException {
        MissionEntity missionEntity = missionDBManager.queryMission(userId(), missionId);

        if (missionEntity != null) {
            if (callback != null) {
                callback.onResult(missionEntity);
            }
        } else {
            getMissionFromNetwork(missionId, callback);
        }
    }

    /**
     * The unfiltered query only checks whether anything is stored. If anything is, the filtered
     * query answers even when it is empty; for example, five stored missions with none matching
     * queryType give an empty list and no network call. Only an empty store, or ifForceNetwork,
     * goes to the server.
     */
    public void getMissionList(final MissionDBManager.QueryType queryType, boolean ifForceNetwork, final IResultCallback<List<MissionEntity>> callback) throws IOException, ServiceErrorException {
        if (ifForceNetwork) {
            getMissionListFromNetwork(queryType, callback);
        } else {
            List<MissionEntity> missions = missionDBManager.queryMissions(userId());
            if (missions != null && missions.size() > 0) {
                List<MissionEntity> result = missionDBManager.queryMissions(userId(), queryType);
                if (callback != null) {
                    callback.onResult(result);
                }
                LogUtils.d("mission_list", "数据库条件查询任务list：" + result.toString());
            } else {
                getMissionListFromNetwork(queryType, callback);
            }
        }
    }

    public void getMissionListFromNetwork(IResultCallback<List<MissionEntity>> callback) throws IOException, ServiceErrorException {
        getMissionListFromNetwork(null, callback);
    }

    public void getMissionListFromNetwork(final MissionDBManager.QueryType queryType, final IResultCallback<List<MissionEntity>> callback) throws IOException, ServiceErrorException {
        api.getMissionList(userId(), new IResultCallback<List<MissionEntity>>() {
            @Override
            public void onResult(List<MissionEntity> result) {
                LogUtils.d("mission_list", "网络获取任务list：" + result.toString());
                List<MissionEntity> missions = missionDBManager.queryMissions(userId());
                if (missions != null && missions.size() > 0) {
                    for (MissionEntity mission : missions) {
                        deleteTODO(mission);
                        missionDBManager.deleteEntity(userId(), mission.getTask_id());
                    }
                }

                for (MissionEntity mission : result) {
                    if ("STATE_COMPLETED".equals(mission.getTask_state()) || ("STATE_COMPLETED".equals(mission.getIs_complete()) && mission.isIs_executor())) {
                        mission.setCalendar_id(-1);
                    } else {
                        RemindData remindData = null;
                        try {
                            remindData = JSONUtils.fromJSONString(mission.getRemind(), RemindData.class);
                        } catch (Exception e) {

                        }
                        if (remindData != null && remindData.getRemind_status() != null && !"REMIND_STATUS_NORMAL".equals(remindData.getRemind_status())) {
                            ScheduleEntity scheduleEntity = missionToTODO(mission);
                            mission.setCalendar_id(todoManager.insertTODOReturnId(scheduleEntity));
                        } else {
                            mission.setCalendar_id(-1);
                        }
                    }
                }
                missionDBManager.insertMissions(userId(), result);

                // Rereading from the database means the callback sees what was actually stored,
                // with the same filtering as local reads.
                List<MissionEntity> queryResult = missionDBManager.queryMissions(userId(), queryType);
                if (callback != null) {
                    callback.onResult(queryResult);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }
        });
    }

    /**
     * These four calls only talk to the server and treat a null response as failure. The local
     * store is not touched here; it changes through the IM listeners or a list fetch.
     */
    public boolean createMission(MissionEntity mission) throws IOException, ServiceErrorException {
        RuixinResponse response = api.createMission(userId(), mission);
        return response == null ? false : response.isSuccess();
    }

    public boolean updateMissionStatus(MissionEntity mission) throws IOException, ServiceErrorException {
        RuixinResponse response = api.updateMissionStatus(userId(), mission);
        return response == null ? false : response.isSuccess();
    }

    public boolean updateMission(MissionEntity mission) throws IOException, ServiceErrorException {
        RuixinResponse response = api.updateMission(userId(), mission);
        return response == null ? false : response.isSuccess();
    }

    public boolean deleteMission(String missionId) throws IOException, ServiceErrorException {
        RuixinResponse response = api.deleteMission(userId(), missionId);
        return response == null ? false : response.isSuccess();
    }

    private void deleteTODO(MissionEntity missionEntity) {
        if (missionEntity.getCalendar_id() != -1) {
            List<ScheduleEntity> scheduleEntityList = todoManager.queryTODO(missionEntity.getCalendar_id());
            if (scheduleEntityList != null && scheduleEntityList.size() > 0) {
                ScheduleEntity todoEntity = todoManager.queryTODO(missionEntity.getCalendar_id()).get(0);
                AlarmUtils.deleteSystemCalendarAlarm(todoEntity);
                todoManager.deleteTODO(todoEntity);
                missionEntity.setCalendar_id(-1);
                missionDBManager.insertOrUpdateEntity(missionEntity);
            }
        }
    }

    private ScheduleEntity missionToTODO(MissionEntity missionEntity) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        ScheduleEntity scheduleEntity;
        if (missionEntity.getCalendar_id() != -1) {
            List<ScheduleEntity> scheduleEntityList = todoManager.queryTODO(missionEntity.getCalendar_id());
            if (scheduleEntityList != null && scheduleEntityList.size() > 0) {
                scheduleEntity = todoManager.queryTODO(missionEntity.getCalendar_id()).get(0);
                if (scheduleEntity != null) {
                    AlarmUtils.deleteSystemCalendarAlarm(scheduleEntity);
                } else {
                    scheduleEntity = new ScheduleEntity();
                    scheduleEntity.setCalendarID(missionEntity.getCalendar_id());
                }
            } else {
                scheduleEntity = new ScheduleEntity();
                scheduleEntity.setCalendarID(missionEntity.getCalendar_id());
            }
        } else {
            scheduleEntity = new ScheduleEntity();
        }
        scheduleEntity.setTitle(missionEntity.getSubject());
        //设置jid为登录账号
        scheduleEntity.setJid(userId());
        // The start time is saved as text in yyyyMMddHHmm form, for example 202403150930.
        scheduleEntity.setCreateTime(simpleDateFormat.format(missionEntity.getStime()));

        List<Long> times = parseToTimeList(missionEntity);
        if (times.size() > 0) {
            // First and last alert times come from the order parseToTimeList produced, which is
            // not sorted.
            scheduleEntity.setFirstAlertTime(times.get(0));
            scheduleEntity.setLastAlertTime(times.get(times.size() - 1));
        }
        //提醒时间
        scheduleEntity.setNotificationArray(list2String(times));

        //设置类型type
        scheduleEntity.setType(0);

        //待办类型contentID
        switch (missionEntity.getTask_type_alias()) {
            // Task type maps to content id: TYPE_TASK 0, TYPE_ITEM 1, TYPE_MAIL 2. Any other type
            // leaves the default.
            case "TYPE_ITEM":
                scheduleEntity.setContentID(1);
                break;
            case "TYPE_TASK":
                scheduleEntity.setContentID(0);
                break;
            case "TYPE_MAIL":
                scheduleEntity.setContentID(2);
                break;
        }

        if (times.size() > 0) {
            //Event id 设置
            scheduleEntity.setEventIDArray(AlarmUtils.addSystemCalenderAlarm(scheduleEntity));
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("subAppId", "system:EventAlarm");
            extra.put("subAppEntityId", missionEntity.getTask_id());
        } catch (JSONException e) {
            LogUtils.e(e);
        }
        scheduleEntity.setRemark(extra.toString());
        return scheduleEntity;
    }

    /**
     * Joins the times with commas and no trailing comma: [1000, 2000] gives "1000,2000", and an
     * empty list gives "".
     */
    private String list2String(List<Long> times) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < times.size(); i++) {
            sb.append(times.get(i));
            if (i != times.size() - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * Turns the reminder JSON into alert times in epoch milliseconds. A normal status or a missing
     * status gives an empty list.
     */
    private List<Long> parseToTimeList(MissionEntity missionEntity) {
        List<Long> list = new ArrayList<>();
        RemindData remindData = JSONUtils.fromJSONString(missionEntity.getRemind(), RemindData.class);
        if (remindData != null && remindData.getRemind_status() != null)
            switch (remindData.getRemind_status()) {
                case "REMIND_STATUS_NORMAL":
                    //无提醒
                    break;
                case "REMIND_STATUS_SINGLE":
                    if (remindData.getSingle_data() != null) {
                        //开始提醒时间
                        if (remindData.getSingle_data().getStart() != null
                                && remindData.getSingle_data().getStart().isIs_alert()) {
                            // Start and end alerts are offsets before stime and etime. For
                            // example, an alert_time of 900000 (15 minutes) with stime at 10:00
                            // gives 09:45.
                            list.add(missionEntity.getStime() - remindData.getSingle_data().getStart().getAlert_time());
                        }
                        //结束提醒时间
                        if (remindData.getSingle_data().getEnd() != null
                                && remindData.getSingle_data().getEnd().isIs_alert()) {
                            list.add(missionEntity.getEtime() - remindData.getSingle_data().getEnd().getAlert_time());
                        }
                        //自定义提醒时间
                        if (remindData.getSingle_data().getSingle_time() != null
                                && remindData.getSingle_data().getSingle_time().size() > 0) {
                            for (SingleAlertEntity singleDatum : remindData.getSingle_data().getSingle_time()) {
                                if (singleDatum.isIs_alert()) {
                                    // Custom single alerts are used as absolute times, with no
                                    // offset applied.
                                    list.add(singleDatum.getAlert_time());
                                }
                            }
                        }
                    }
                    break;
                case "REMIND_STATUS_REPEAT":
                    // Each cron string is walked from stime. The loop checks before it steps, so
                    // the last time added can lie at or past etime. An hourly rule from 09:30 to
                    // 11:30 gives 10:00, 11:00 and 12:00. A string that fails to parse is skipped,
                    // and the other strings are still used.
                    for (String str : remindData.getRepeat_data()) {
                        CrontabExpressionBuilder crontabExpressionBuilder = CrontabExpressionBuilder.fromString(str);
                        try {
                            CronExpression cronExpression = crontabExpressionBuilder.toCrontabExpression();
                            Date startTime = new Date(missionEntity.getStime());
                            Date endTime = new Date(missionEntity.getEtime());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            while (startTime.before(endTime)) {
                                startTime = cronExpression.getNextValidTimeAfter(startTime);
                                LogUtils.e("alertTime", sdf.format(startTime));
                                list.add(startTime.getTime());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        return list;
    }

    private void updateMission(String missionId, MissionEntity missionEntity) {
        MissionEntity missionEntityLocal = missionDBManager.queryMission(userId(), missionId);
        missionEntity.setAccount(userId());
        missionDBManager.setRole(userId(), missionEntity);
        if ("STATE_COMPLETED".equals(missionEntity.getTask_state())) {
            if (missionEntityLocal != null && missionEntityLocal.getCalendar_id() != -1) {
                deleteTODO(missionEntityLocal);
            }
            missionEntity.setCalendar_id(-1);
        } else if (missionEntity.isIs_executor() && "STATE_COMPLETED".equals(missionEntity.getIs_complete())) {
            if (missionEntityLocal != null && missionEntityLocal.getCalendar_id() != -1) {
                deleteTODO(missionEntityLocal);
            }
            missionEntity.setCalendar_id(-1);
        } else {
            RemindData remindData = null;
            try {
                remindData = JSONUtils.fromJSONString(missionEntity.getRemind(), RemindData.class);
            } catch (Exception e) {

            }
            if (remindData != null && remindData.getRemind_status() != null) {
                if ("REMIND_STATUS_NORMAL".equals(remindData.getRemind_status())) {
                    if (missionEntityLocal != null && missionEntityLocal.getCalendar_id() != -1) {
                        deleteTODO(missionEntityLocal);
                    }
                    missionEntity.setCalendar_id(-1);
                } else {
                    if (missionEntityLocal != null) {
                        if (missionEntityLocal.getCalendar_id() != -1) {
                            // The old id is copied before deleteTODO runs. missionToTODO then
                            // finds no row under that id, builds a new one carrying it, and
                            // insertOrUpdateTODO writes it back under the same id.
                            missionEntity.setCalendar_id(missionEntityLocal.getCalendar_id());
                            if (missionEntityLocal != null && missionEntityLocal.getCalendar_id() != -1) {
                                deleteTODO(missionEntityLocal);
                            }
                            ScheduleEntity scheduleEntity = missionToTODO(missionEntity);
                            if (scheduleEntity.getCalendarID() != -1) {
                                todoManager.insertOrUpdateTODO(scheduleEntity);
                                missionEntity.setCalendar_id(scheduleEntity.getCalendarID());
                            } else {
                                missionEntity.setCalendar_id(todoManager.insertTODOReturnId(scheduleEntity));
                            }
                        } else {
                            ScheduleEntity scheduleEntity = missionToTODO(missionEntity);
                            missionEntity.setCalendar_id(todoManager.insertTODOReturnId(scheduleEntity));
                        }

                    } else {
                        ScheduleEntity scheduleEntity = missionToTODO(missionEntity);
                        missionEntity.setCalendar_id(todoManager.insertTODOReturnId(scheduleEntity));
                    }
                }
            } else {
                if (missionEntityLocal != null && missionEntityLocal.getCalendar_id() != -1) {
                    deleteTODO(missionEntityLocal);
                }
                missionEntity.setCalendar_id(-1);
            }
        }
        missionDBManager.insertOrUpdateEntity(missionEntity);
        // 刷新数据
        notifyChange();

    }
}
