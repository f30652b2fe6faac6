/*
 * Process-wide singleton holding one menu list and one page-info map for the page being shown.
 * clearIntearactive empties both for a new page. After that, the built-in add methods and addMenu
 * fill the list, and updateInteractiveManager merges the page details. Every add goes through
 * addListMenu, which keeps one entry per menu id.
 */
package com.miveren.qixin.module.interactive.utils;

import android.content.Context;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The overflow menu of the open page: its entries (built in or added by the page) and what the
 * commands need to know about the page (URL, title, share data).
 */
public class InteractiveManager {

    private static final InteractiveManager INSTANCE = new InteractiveManager();
    /**
     * Keeps insertion order; a replaced entry keeps its old slot instead of moving to the end.
     */
    private final List<InteractiveMenuBean> listMenu = new ArrayList<>();
    private final Map<String, Object> pageInfo = new HashMap<>();

    public static InteractiveManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands out the live list itself, so a caller's changes alter the menu directly.
     */
    public List<InteractiveMenuBean> getListMenu() {
        return listMenu;
    }

    public Map<String, Object> getPageInfo() {
        return pageInfo;
    }

    /** Adds an entry; an entry with the same id replaces the old one. */
    public void addListMenu(InteractiveMenuBean menu) {
        // Linear scan comparing ids with equals, so stored entries need non-null ids.
        for (int i = 0; i < listMenu.size(); i++) {
            if (listMenu.get(i).getMenuID().equals(menu.getMenuID())) {
                listMenu.set(i, menu);
                return;
            }
        }
        listMenu.add(menu);
    }

    public void addMenu(RuixinCommandBean command) {
        // The text falls back to the interactive name. A "shareQQ" command with no menuText gets
        // the text "shareQQ". With menuText 5 it gets "5". id and command are both the name, so a
        // second addMenu for the same command replaces the first.
        Object text = command.getParams().get("menuText");
        InteractiveMenuBean menu = new InteractiveMenuBean(command.getInteractiveName(),
                text != null ? text.toString() : command.getInteractiveName(), command.getInteractiveName());
        menu.getParams().putAll(command.getParams());
        addListMenu(menu);
    }

    /**
     * A built-in uses its command name as its id, so calling the same add method twice still
     * leaves one entry.
     */
    private void addBuiltIn(String name, String text) {
        addListMenu(new InteractiveMenuBean(name, text, name));
    }

    public void addReloadUrlMenu() {
        addBuiltIn("reloadUrl", "刷新");
    }

    public void addCopyUrlMenu() {
        addBuiltIn("copyUrl", "复制链接");
    }

    public void addShareMenu() {
        addBuiltIn("sendToChat", "分享");
    }

    public void addUmengShareMenu() {
        addBuiltIn("umengShare", "分享到其他应用");
    }

    public void addEmailMenu() {
        addBuiltIn("sendEmail", "邮件");
    }

    public void addAlarmMenu() {
        addBuiltIn("addAlarm", "提醒");
    }

    public void addMissionMenu() {
        addBuiltIn("addMission", "任务");
    }

    public void addSettingTextSizeMenu() {
        addBuiltIn("setTextSize", "字体大小");
    }

    public void addOpenWithBrowserMenu() {
        addBuiltIn("openWithBrowser", "在浏览器打开");
    }

    /** The text of a third-party share entry. */
    public String getMenuText(String platform) {
        // A switch on a String throws NullPointerException for null. Any unlisted name comes back
        // unchanged, for example "shareFoo" gives "shareFoo".
        switch (platform) {
            case "shareQQ":
                return "QQ";
            case "shareSina":
                return "新浪微博";
            case "shareWeixin":
                return "微信";
            case "shareWeixinCircle":
                return "朋友圈";
            case "shareWeixinFavorite":
                return "微信收藏";
            default:
                return platform;
        }
    }

    /** Empties the menu for a new page. */
    public void clearIntearactive(Context context) {
        // context is not used; only the two shared collections are emptied.
        listMenu.clear();
        pageInfo.clear();
    }

    public void updateInteractiveManager(Context context, Map<String, Object> info) {
        // Merges rather than replaces: keys in info overwrite, other keys stay until the next
        // clear. A null map throws.
        pageInfo.putAll(info);
    }
}
