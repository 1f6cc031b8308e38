/*
 * Certificate upload request holding the holder's name, ID card number, an int type and the photo
 * file.
 */
package com.lormedex.feizao.user.api.request;

import java.io.File;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 上传证件
 */
public class CertificateRequest extends BaseRequest {
    public String name;
    public String idCardNo;
    public int type;
    public File photo;
}
