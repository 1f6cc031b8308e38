package com.lormedex.feizao.library.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: the app's storage root, existence, names, and writing a stream to a file.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The app's own external files folder, or its internal one when there is no external storage. */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The part of a path after its last "/". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Writes the stream to dir/name (creating dir), closes the stream and returns the file. */
    public static File writeStream(String dir, String name, InputStream in) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
