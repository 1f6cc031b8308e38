/*
 * Request that carries one photo file to upload to the album.
 */
package com.lormedex.feizao.user.api.request;

import java.io.File;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 上传相册照片
 */
public class AlbumPhotoRequest extends BaseRequest {
    public File photo;
}
