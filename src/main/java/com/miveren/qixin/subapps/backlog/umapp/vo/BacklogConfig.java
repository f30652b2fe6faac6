package com.miveren.qixin.subapps.backlog.umapp.vo;

/** The attachment types the backlog's viewer opens itself; others are shown as pictures. */
public final class BacklogConfig {

    public static String[] ATTACHMENT_TYPE_ARRAY = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "jpg", "png"};

    private BacklogConfig() {
    }
}
