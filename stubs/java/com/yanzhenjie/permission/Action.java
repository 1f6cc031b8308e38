// Stands in for com.yanzhenjie.permission.Action (AndPermission 2.x for the support library, not
// served): the callback that receives the granted or the denied permissions.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
