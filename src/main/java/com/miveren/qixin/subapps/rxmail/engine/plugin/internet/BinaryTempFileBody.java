package com.miveren.qixin.subapps.rxmail.engine.plugin.internet;

import java.io.File;

/** Where the mail engine keeps the parts of mails it is reading. */
public class BinaryTempFileBody {

    private static File tempDirectory;

    public static void setTempDirectory(File directory) {
        tempDirectory = directory;
    }

    public static File getTempDirectory() {
        return tempDirectory;
    }
}
