/*
 * Serializable so SocialShareDialog can put it in its fragment arguments.
 */
package com.lormedex.feizao.common.share;

import java.io.Serializable;

/**
 * 分享内容：标题、文字、链接、图片地址。
 */
public class ShareEntity implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
