/*
 * Box settings: a show flag, a url, a wait time and an Android effect string.
 */
package com.lormedex.feizao.live.model.http;

/**
 * 福利宝箱
 */
public class WelfareBox {
    public boolean show;
    public String url;
    public int timeWait;
    public String androidEffect1;
}
