/*
 * Holds only the callback interface that reports a follow change; the private constructor prevents
 * instances.
 */
package com.lormedex.feizao.social.helper;

/**
 * 关注/取消关注的结果回调。
 */
public final class FollowCallbackHolder {

    private FollowCallbackHolder() {
    }

    public interface FollowCallback {
        void onFollowChanged(boolean isFollow);
    }
}
