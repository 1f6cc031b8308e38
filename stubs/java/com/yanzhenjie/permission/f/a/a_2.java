// Stands in for com.yanzhenjie.permission.runtime.option.RuntimeOption (AndPermission 2.x, not served;
// obfuscated as f.a.a_2): names the runtime permissions to ask for. a(..) (obfuscated) = permission(..).
package com.yanzhenjie.permission.f.a;

import android.content.Context;

import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps the given names in a PermissionRequest, joining group arrays in order.
 */
public final class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, Arrays.asList(permissions));
    }

    public PermissionRequest permission(String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return new PermissionRequest(context, permissions);
    }

    public PermissionRequest a(String... permissions) {
        return permission(permissions);
    }

    public PermissionRequest a(String[]... groups) {
        return permission(groups);
    }
}
