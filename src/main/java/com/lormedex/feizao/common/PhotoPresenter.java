/*
 * Turns a photo's file path into a PhotoData holding its file Uri and path, after checking that
 * the file decodes as an image.
 */
package com.lormedex.feizao.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lormedex.feizao.model.PhotoData;

import java.io.File;

/**
 * 读取拍好的照片。
 */
public class PhotoPresenter {

    public PhotoPresenter(Context context) {
    }

    /** The photo at path, or null when there is no readable image there. */
    public PhotoData getPhotoData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated. A file that isn't an image
        // leaves outWidth and outHeight non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        PhotoData data = new PhotoData();
        data.uri = Uri.fromFile(file);
        data.mImageinfo.path = path;
        return data;
    }
}
