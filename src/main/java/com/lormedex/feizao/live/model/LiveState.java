package com.lormedex.feizao.live.model;

/**
 * 能否开播：canLive 为状态，reason 为不能开播的原因，url 为需跳转的页面
 */
public class LiveState {
    public int canLive;
    public String reason;
    public String url;
    public String rid;
}
