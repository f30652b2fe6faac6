// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.data;

/** The session settings: the actions, how many of them, timing, and what goes into the photo. */
public class ValueUtils {

    private static boolean debug, randomable = true, waterable, openSound = true;
    private static String actions = "01279", selectActionsNum = "-1";
    private static int singleActionDectTime = 8;

    public static void setDebug(boolean value) { debug = value; }
    public static void setRandomable(boolean value) { randomable = value; }
    public static boolean isRandomable() { return randomable; }
    public static void setActions(String value) { actions = value; }
    public static String getActions() { return actions; }
    public static void setSelectActionsNum(String value) { selectActionsNum = value; }
    public static String getSelectActionsNum() { return selectActionsNum; }
    /** Milliseconds per step of the 1000-step action countdown. */
    public static void setSingleActionDectTime(int value) { singleActionDectTime = value; }
    public static int getSingleActionDectTime() { return singleActionDectTime; }
    public static void setWaterable(boolean value) { waterable = value; }
    public static boolean isWaterable() { return waterable; }
    public static void setOpenSound(boolean value) { openSound = value; }
    public static boolean isOpenSound() { return openSound; }

    /** Best photos kept from the guide and gaze frames. */
    public static int getMaxImgNum() { return 3; }
    /** Failure reasons are told apart (-1008 to -1010) rather than all given as -1011. */
    public static boolean isDistingguishReason() { return true; }
    public static boolean isNeedGuide() { return true; }
    /** No further check of the photo after the actions pass. */
    public static boolean isNeedCheck() { return false; }
    /** The photo is returned as it is, not wrapped in a PGP packet. */
    public static boolean isAddRectable() { return false; }
    public static boolean isPgpSaveSdcard() { return false; }
    /** No watermark text is configured. */
    public static String getWaterTitle() { return null; }
    public static String getWaterPositions() { return null; }
}
