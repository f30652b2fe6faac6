/*
 * Shared constants: upload, connection, sync and call states, string keys for alarms and
 * schedules, log tags, and integer codes for refresh events, settings fields, device features,
 * card types, notification sources and commands. Values are unique only inside a group, so the
 * same number, such as 0 or 1, means different things in different groups, and the group must be
 * known from context.
 */
package com.dorsaren.commonsdk;

public interface C {

    int NOT_UPLOAD = 0;
    int UPLOADED = 1;

    String EXT_ADD_ALARM = "alarm_add";
    String EXT_ADD_SCHEDULE = "schedule_add";
    String EXT_ALARM_ID = "alarm_id";
    String EXT_ALARM_POSITION = "alarm_position";
    String EXT_SCHEDULE_ID = "schedule_id";
    String EXT_SCHEDULE_POSITION = "schedule_position";
    String EXT_SCD_TYPE = "scd_type";

    /**
     * Log tags; BoCommonOptions writes crash reports to the log file under LOG_CRASH_INFO.
     */
    String LOG_CRASH_INFO = "Crash info";
    String LOG_CONNECT_STATE = "Connect state";
    String LOG_FIND_DEVICE = "Find device";
    String LOG_FIND_DEVICE_ERROR = "Find device error";
    String LOG_SERVER_DEVICE = "Server device";
    String LOG_LOCAL_DEVICE = "Local device";
    String LOG_FILTER_DEVICE = "Filter device";

    int CONNECT_NOT = 0;
    int CONNECTED = 1;
    int DISCONNECT = 2;
    int CONNECT_LOADING = 3;

    int STREAM_SYNCING = 1;
    int STREAM_SYNC_COMPLETED = 2;
    int STREAM_SYNC_ERROR = 3;

    /**
     * Success is 1 and failure 0, with -1 kept for a result not yet known.
     */
    int SYNC_DATA_SUCCESS = 1;
    int SYNC_DATA_FAIL = 0;
    int SYNC_DATA_UNKNOWN = -1;

    int REFRESH_HOME = 1;
    int REFRESH_UNIT = 2;
    int REFRESH_FLAG_STEP = 3;
    int REFRESH_MENSTRUAL = 4;
    int REFRESH_CARD = 5;
    int REFRESH_DEVICE_ITEM = 6;
    int REFRESH_BATTERY = 7;
    int REFRESH_CARD_DATA = 8;
    int REFRESH_OTA = 9;
    int REFRESH_LOGIN = 10;
    int REFRESH_UNREAD_MSG = 11;
    int REFRESH_IS_WHITELIST = 12;
    int REFRESH_BIND_DEVICE_POPWINDOW = 13;
    int REFRESH_UNBIND = 14;


    /**
     * The settings field codes form one run from 0 to 41 with no gaps or repeats: SIT 0 to 4,
     * DRINK_WATER 5 to 8, DND 9 and 10, HEALTH 11 to 13, NOW_WEIGHT 14, SPORT_FLAG 15, then 16 up
     * to MEETING_TIME at 41; SPORT_FLAG is declared here out of order.
     */
    int USER_SEX = 16;
    int USER_HEIGHT = 17;
    int USER_BIRTHDAY = 18;
    int USER_LABEL = 19;
    int DISTANCE_FLAG = 20;
    int CAL_FLAG = 21;
    int SPORT_FLAG = 15;

    int WRIST_LIGHT_START = 22;
    int WRIST_LIGHT_END = 23;

    int MENSTRUAL_DAYS = 24;
    int MENSTRUAL_CYCLE = 25;
    int MENSTRUAL_LATEST = 26;
    int MENSTRUAL_TYPE = 27;
    int MENSTRUAL_DUE_DATE = 28;

    int HAND_WASHING_START = 29;
    int HAND_WASHING_END = 30;
    int HAND_WASHING_TIME = 31;
    int PREGNANCY_REMIND = 32;
    int MENSTRUAL_REMIND = 33;
    int MENSTRUAL_REMIND_TIME = 34;
    int SCREEN_TIME = 35;
    int TEMPERATURE = 36;
    int TIME_STYLE = 37;

    int TAKE_MEDICINE_START = 38;
    int TAKE_MEDICINE_END = 39;
    int TAKE_MEDICINE_TIME = 40;
    int MEETING_TIME = 41;

    /**
     * ALARM and SCHEDULE operations share the values 0 to 3.
     */
    int ALARM_NEW = 0;
    int ALARM_UPDATE = 1;
    int ALARM_DELETE = 2;
    int ALARM_NOTIFY_DATA = 3;

    int SCHEDULE_NEW = 0;
    int SCHEDULE_UPDATE = 1;
    int SCHEDULE_DELETE = 2;
    int SCHEDULE_NOTIFY_DATA = 3;

    /**
     * Device feature codes run from 0x01 to 0x11, that is 1 to 17.
     */
    int DEVICE_DIAL = 0x01;
    int DEVICE_MESSAGE_PUSH = 0x02;
    int DEVICE_INCOMING_CALL = 0x03;
    int DEVICE_ANTI_LOST = 0x04;
    int DEVICE_DO_NOT_DISTURB = 0x05;
    int DEVICE_ALARM_CLOCK = 0x06;
    int DEVICE_SEDENTARY = 0x07;
    int DEVICE_MEASURE_UNIT = 0x08;
    int DEVICE_SHOCK = 0x09;
    int DEVICE_BACKLIGHT = 0x0a;
    int DEVICE_TURN_THE_WRIST_SCREEN = 0x0b;
    int DEVICE_HEART_RATE_MONITORING = 0x0c;
    int DEVICE_SCHEDULE = 0x0d;
    int DEVICE_HEALTH_CARE = 0x0e;
    int DEVICE_CAMERA = 0x0f;
    int DEVICE_FIRMWARE_UPGRADE = 0x10;
    int DEVICE_SYNC_CONTACT = 0x11;

    int ITEM_NOT_OPEN = 0;
    int ITEM_OPEN = 1;

    int HEALTH_START = 11;
    int HEALTH_END = 12;
    int HEALTH_TIME = 13;

    int DRINK_WATER_WEEK = 5;
    int DRINK_WATER_START = 6;
    int DRINK_WATER_END = 7;
    int DRINK_WATER_TIME = 8;

    int DND_START = 9;
    int DND_END = 10;

    int SIT_WEEK = 0;
    int SIT_START = 1;
    int SIT_END = 2;
    int SIT_TIME = 3;
    int SIT_NUM = 4;





    int NOW_WEIGHT = 14;
    /**
     * RE_INTERVAL and RE_COUNT reuse 1 and 2, the same values as SIT_START and SIT_END, so they
     * are not part of that run.
     */
    int RE_INTERVAL = 1;
    int RE_COUNT = 2;


    int CALL_INCOMING = 0;
    int CALL_ANSWERED = 1;
    int CALL_MISSED = 2;

    /**
     * Main screen codes skip 8 and 9: data types use 0 to 7 and view items 10 to 16.
     */
    int MAIN_BLOOD_PRESSURE = 0;
    int MAIN_HEART_RATE = 1;
    int MAIN_BLOOD_OXYGEN = 2;
    int MAIN_SLEEP = 3;
    int MAIN_PRESSURE = 4;
    int MAIN_WEIGHT = 5;
    int MAIN_SPORT = 6;
    int MAIN_STEPS = 7;
    int MAIN_VIEW_STEPS = 10;
    int MAIN_VIEW_KCAL = 11;
    int MAIN_VIEW_DISTANCE = 12;
    int MAIN_VIEW_LAST_SPORT_RECORD = 13;
    int MAIN_VIEW_MORE_RECORD = 14;
    int MAIN_VIEW_EDIT_CARD = 15;
    int MAIN_WEATHER = 16;

    /**
     * SCD codes mix data types with periods: DAY, WEEK and MONTH take 3 to 5 among them.
     */
    int SCD_STEPS = 0;
    int SCD_CALORIES = 1;
    int SCD_DISTANCE = 2;
    int SCD_DAY = 3;
    int SCD_WEEK = 4;
    int SCD_MONTH = 5;
    int SCD_BLOOD_PRESSURE = 6;
    int SCD_BLOOD_OXYGEN = 7;
    int SCD_HEART_RATE = 8;
    int SCD_SLEEP = 9;
    int SCD_PRESSURE = 10;

    int NOTIFICATION_ALL = 0;
    int NOTIFICATION_SMS = 1;
    int NOTIFICATION_WE_CHAT = 2;
    int NOTIFICATION_QQ = 3;
    int NOTIFICATION_TWITTER = 4;
    int NOTIFICATION_FACE_BOOK = 5;
    int NOTIFICATION_WHATSAPP = 6;
    int NOTIFICATION_INSTAGRAM = 7;
    int NOTIFICATION_LINKEDIN = 8;
    int NOTIFICATION_LINE = 9;
    int NOTIFICATION_GMAIL = 10;
    int NOTIFICATION_SKYPE = 11;
    int NOTIFICATION_OUTLOOK = 12;
    int NOTIFICATION_YOUTUBE = 13;
    int NOTIFICATION_TELEGRAM = 14;
    /**
     * Call-related notification codes start at 0x65 (101), clear of the app sources 0 to 14.
     */
    int NOTIFICATION_CALL_PHONE_RINGING = 0x65;
    int NOTIFICATION_CALL_PHONE_IDLE = 0x66;
    int NOTIFICATION_MISS_CALL = 0x67;

    int RECEIVE_FIND_PHONE = 1;
    int RECEIVE_END_CALL = 2;
    int RECEIVE_PLAY_PAUSE_MUSIC = 3;
    int RECEIVE_LAST_MUSIC = 4;
    int RECEIVE_NEXT_MUSIC = 5;
    int RECEIVE_ADD_VOLUME = 6;
    int RECEIVE_CUT_VOLUME = 7;
    int RECEIVE_TAKE_PICTURE = 8;
    int RECEIVE_MUSIC_INFO = 9;
    /**
     * ENTER_CAMERA is 11 and EXIT_CAMERA 10, the reverse of their listed order.
     */
    int RECEIVE_ENTER_CAMERA = 11;
    int RECEIVE_EXIT_CAMERA = 10;



}
