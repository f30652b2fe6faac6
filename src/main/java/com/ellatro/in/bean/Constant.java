package com.ellatro.in.bean;

import android.os.Environment;

/** Where the module keeps its pictures, and the feed's posted flags. */
public class Constant {
    public static final String EHUI_DIR = Environment.getExternalStorageDirectory().getPath() + "/ehui/";
    public static final String EHUI_CAMERA_PIC = EHUI_DIR + "camera.jpg";
    /** Set once a feed post or comment is sent, so that the feed reloads. */
    public static int FaBudongtai = 0;
    public static int fabupinglun = 0;
}
