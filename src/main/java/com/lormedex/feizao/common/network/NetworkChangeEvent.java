package com.lormedex.feizao.common.network;

/**
 * 网络状态变化（status 为 3 时不重新加载）
 */
public class NetworkChangeEvent {
    public int status;
}
