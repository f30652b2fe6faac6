package com.ellatro.in.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The meetings server's addresses: each endpoint is the server's base followed by its name. */
public class HttpConstant {

    public static String synchroUser, synchroEventUser, findVevent, openLive, findAppEventList,
            findEventListCalendar, findEventCalendar, findAppEventHome, findHomeSetting, editAppEvent,
            signinUser, editEventInfo, findGuideList, findDocGroupList, findDocList, findUserEventDoc,
            docToEmail, findSurveyList, findLinkerList, deleteLinker, editLinker, findEventMessageList,
            findAppEventUserList, findAddressList, findGroupList, findFeedList, uploadFeedImage,
            saveFeed, findFeedById, addFeedUser, updateEventUser, findUserInfo;

    /** The folder of the survey pages, ending in "/". */
    public static String FILE_PATH;

    /** @param base the server's base address, ending in "/" */
    public static void setServer(String base) {
        for (Field field : HttpConstant.class.getFields()) {
            if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(null, base + field.getName());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        FILE_PATH = base + "survey/";
    }
}
