/*
 * Copies ten known keys of the share map into a ShareBean, each as text; map keys and bean fields
 * differ in places, e.g. shareLink fills the URL and entryId the sub-app entity id.
 */
package com.miveren.qixin.utils;

import com.miveren.qixin.service.service.aidl.bean.ShareBean;

import java.util.Map;

/** Turns the share map the share screens are given into the link card a chat message carries. */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static ShareBean parseMapToShareBean(Map<String, Object> map) {
        ShareBean bean = new ShareBean();
        bean.setUrl(text(map, "shareLink"));
        bean.setTitle(text(map, "shareTitle"));
        bean.setSummary(text(map, "shareSummary"));
        bean.setImageUrl(text(map, "sharePic"));
        bean.setNodeId(text(map, "nodeId"));
        bean.setItemId(text(map, "itemId"));
        bean.setSubAppId(text(map, "subAppId"));
        bean.setSubAppEntityId(text(map, "entryId"));
        bean.setEnableOuterShare(text(map, "enableOuterShare"));
        bean.setMediumType(text(map, "mediumType"));
        return bean;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // A missing key or null value stays null; any other value, number or boolean included,
        // becomes its toString text.
        return value == null ? null : value.toString();
    }
}
