/*
 * Deletes files and directory trees; deleteTree recurses depth-first so each directory is emptied
 * before its own delete.
 */
package com.miveren.qixin.utils;

import java.io.File;

/** Deleting files and directory trees. */
public final class StorageConstantsUtils {

    private StorageConstantsUtils() {
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        // A directory or missing path gives false without deleting anything.
        return f.isFile() && f.delete();
    }

    /** Deletes the directory and all it holds. */
    public static boolean deleteDir(String path) {
        return path != null && deleteTree(new File(path));
    }

    private static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                // Each child's result is ignored; a child left behind makes the parent's delete
                // fail, so the final result still shows it.
                deleteTree(c);
            }
        }
        return f.delete();
    }
}
