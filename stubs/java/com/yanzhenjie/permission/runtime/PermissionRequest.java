// Stands in for com.yanzhenjie.permission.runtime.PermissionRequest (AndPermission 2.x, not served): checks
// the permissions with ContextCompat, asks Android for the missing ones through a headless fragment
// (added without a synchronous commit, so a fragment may ask while its own transaction runs; it asks
// once created), then calls onGranted with all of them or onDenied with those still refused.
// Obfuscated names: a(action) = onGranted, b(action) = onDenied, s_() = start.
package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequest {
    private final Context context;
    private final List<String> permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public PermissionRequest(Context context, List<String> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> action) {
        denied = action;
        return this;
    }

    public PermissionRequest a(Action<List<String>> action) {
        return onGranted(action);
    }

    public PermissionRequest b(Action<List<String>> action) {
        return onDenied(action);
    }

    public void start() {
        List<String> missing = missing();
        if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
            dispatch(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public void s_() {
        start();
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void dispatch(List<String> missing) {
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    /** Receives Android's answer and hands it back to its request. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) {
                requestPermissions(request.missing().toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                request.dispatch(request.missing());
            }
        }
    }
}
