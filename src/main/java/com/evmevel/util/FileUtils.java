package com.evmevel.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage, where the camera writes the direct question's photo.
 */
public class FileUtils {

    /**
     * True when the "evmevel" folder exists or was made.
     */
    public static boolean createAppDirectory() {
        File folder = new File(Environment.getExternalStorageDirectory(), "evmevel");
        return folder.isDirectory() || folder.mkdirs();
    }
}
