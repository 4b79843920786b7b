package com.evmevel.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The folder for directory's images in the app's cache directory, made when missing.
     */
    public static String getDirectoryPath(Context context, ImageDirectory directory) {
        File folder = new File(FileCache.getCacheDirectory(context), directory.getValue());
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
