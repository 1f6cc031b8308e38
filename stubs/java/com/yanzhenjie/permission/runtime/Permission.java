// Stands in for com.yanzhenjie.permission.runtime.Permission (AndPermission 2.x, not served): permission
// groups. The obfuscated callers' names b, d, i are CAMERA, LOCATION, STORAGE.
package com.yanzhenjie.permission.runtime;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] b = CAMERA;
        public static final String[] d = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] i = STORAGE;

        private Group() {
        }
    }
}
