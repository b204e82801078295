/*
 * Looks up entries of an asset directory through the given AssetManager, either testing one name
 * for an exact match or returning all entries in sorted order.
 */
package com.calralix.oilfieldGlossary.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

public class AssetUtil {

    public static boolean exists(String filename, String path, AssetManager am) throws IOException {
        String[] files = am.list(path);
        // Only direct entries of path are compared, using String.equals, so the match is exact and
        // case-sensitive.
        for (String file : files) {
            if (file.equals(filename)) {
                return true;
            }
        }
        return false;
    }

    public static String[] list(String path, AssetManager am) throws IOException {
        String[] files = am.list(path);
        // The array returned by list is sorted in place into natural String order and returned as
        // is.
        Arrays.sort(files);
        return files;
    }

}
