/*
 * One private message to toUid, with text in message and an optional image file in pic.
 */
package com.lormedex.feizao.social.model.http.request;

import java.io.File;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 发送私信（type TxtMsg / ImgMsg, pic 可为空）
 */
public class SendPrivateMessage extends BaseRequest {
    public String type;
    public String toUid;
    public String message;
    public File pic;
}
