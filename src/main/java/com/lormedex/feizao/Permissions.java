/*
 * Holds the custom permission names used for push message delivery, grouped in PushPermissions.
 */
package com.lormedex.feizao;

public final class Permissions {

    public static final class PushPermissions {

        public static final String JPUSH_MESSAGE_PERMISSION = "com.tuhao.kuaishou.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.tuhao.kuaishou.permission.MIPUSH_RECEIVE";
    }
}
