/*
 * Resolves a Uri to a readable file path by trying each source in turn. It first uses a file Uri's
 * own path, then the external storage, media and downloads document providers, then a query of the
 * content Uri's data column. As a last step it copies the content into the cache folder. A queried
 * path counts only if FileUtils.exists finds the file, and failures fall through to the next step
 * instead of throwing.
 */
package com.lormedex.feizao.library.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * The file path behind a picked Uri (file, media, document or any content Uri).
 */
public final class UriPathUtils {

    private UriPathUtils() {
    }

    /**
     * The file path of the Uri; a content Uri with no readable file behind it is copied into the
     * app's cache and that copy's path returned. Null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // For "primary:DCIM/a.jpg" the parts are "primary" and "DCIM/a.jpg", which gives the
            // external storage root plus "/DCIM/a.jpg". The limit of 2 keeps any later colons
            // inside the path.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && parts.length == 2
                    && "primary".equalsIgnoreCase(parts[0])) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
            if ("com.android.providers.media.documents".equals(authority) && parts.length == 2) {
                // The id's prefix picks the table: "video" and "audio" have their own tables, and
                // any other prefix uses the images table. That table is then queried by the id
                // after the colon.
                Uri table = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String path = queryData(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]});
                if (path != null) {
                    return path;
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The id is the last part, so an id without a colon is used whole. A
                    // non-numeric id throws here and is caught.
                    Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(parts[parts.length - 1]));
                    String path = queryData(context, download, null, null);
                    if (path != null) {
                        return path;
                    }
                } catch (RuntimeException ignored) {
                    // not a numeric id or no such provider: copied below
                }
            }
        }
        // Document Uris that found no path above reach this step too, since they use the content
        // scheme.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = queryData(context, uri, null, null);
            return path != null ? path : copyToCache(context, uri);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] column = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, column, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A path counts only if its file exists; otherwise the caller falls back to the
                // cache copy.
                return path != null && FileUtils.exists(path) ? path : null;
            }
        } catch (RuntimeException ignored) {
            // the provider has no such column or refuses the query
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The copy's name carries the current time in milliseconds. writeStream closes the
            // input stream.
            String name = "picked_" + System.currentTimeMillis();
            return FileUtils.writeStream(context.getCacheDir().getAbsolutePath(), name, in).getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
