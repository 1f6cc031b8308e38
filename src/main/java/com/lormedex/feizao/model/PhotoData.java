/*
 * Pairs a content Uri with its file path. mImageinfo is created with the object, so it is non-null
 * unless reassigned.
 */
package com.lormedex.feizao.model;

import android.net.Uri;

/**
 * 一张本地图片：Uri 与文件信息。
 */
public class PhotoData {
    public Uri uri;
    public ImageInfo mImageinfo = new ImageInfo();

    public static class ImageInfo {
        public String path;
    }
}
