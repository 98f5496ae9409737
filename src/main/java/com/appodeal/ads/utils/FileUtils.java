/*
 * A file system helper.
 */
package com.appodeal.ads.utils;

import java.io.File;

public class FileUtils {

    /** Deletes a file, or a directory with all it holds. */
    public static void delete(File file) {
        // Null for a plain file or an unreadable directory, which is then deleted directly;
        // children go first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
