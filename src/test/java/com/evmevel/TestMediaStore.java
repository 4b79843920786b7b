package com.evmevel;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The device's media store, which Robolectric lacks: it scans the file a camera is to write (Android
 * does so for an older app's file:// output) and gives the file of a picked gallery image.
 */
public class TestMediaStore extends TestProvider {

    private static final Map<Uri, String> images = new HashMap<>();

    public static void install() {
        images.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A gallery image: the uri a picker hands back for the file. */
    public static Uri add(File file) {
        Uri uri = Uri.parse("content://media/internal/images/media/" + (images.size() + 1));
        images.put(uri, file.getPath());
        return uri;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle scanned = new Bundle();
        scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return scanned;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        if (images.containsKey(uri)) {
            cursor.addRow(new Object[] {images.get(uri)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
