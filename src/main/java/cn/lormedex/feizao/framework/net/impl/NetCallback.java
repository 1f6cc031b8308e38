package cn.lormedex.feizao.framework.net.impl;

/**
 * 网络请求回调
 */
public interface NetCallback {

    /**
     * @param success   whether the server answered with a success code
     * @param errorCode the server's code when it failed
     * @param errorMsg  the server's message when it failed
     * @param result    the response data
     */
    void onCallback(boolean success, String errorCode, String errorMsg, Object result);
}
