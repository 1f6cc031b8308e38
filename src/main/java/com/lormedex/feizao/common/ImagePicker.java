package com.lormedex.feizao.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tv.guojiang.core.util.ToastUtils;

/**
 * 拍照、相册选图、裁剪，经 Android 的 intent；结果回到调用方的 onActivityResult：
 * 拍照 {@value #REQUEST_CODE_CAMERA}（照片在 takePhoto 返回的文件里），相册 {@value #REQUEST_CODE_GALLERY}
 * （data 为所选图片），裁剪 {@value #REQUEST_CODE_CROP}（extra "image_path" 为裁剪后的文件）。
 * Files go to the app's cache directory (external when there is one, so the camera and crop apps
 * can write them) and are handed over as file: Uris.
 */
public final class ImagePicker {

    public static final int REQUEST_CODE_GALLERY = 4113;
    public static final int REQUEST_CODE_CROP = 4128;
    public static final int REQUEST_CODE_CAMERA = 4129;
    public static final String EXTRA_IMAGE_PATH = "image_path";

    private ImagePicker() {
    }

    /** Opens the camera; the photo is written to the returned file (null when no camera opens). */
    public static File takePhoto(Activity activity) {
        File file = newImageFile(activity, "camera_");
        return start(activity, null, cameraIntent(file), REQUEST_CODE_CAMERA) ? file : null;
    }

    public static File takePhoto(Fragment fragment) {
        File file = newImageFile(fragment.requireContext(), "camera_");
        return start(null, fragment, cameraIntent(file), REQUEST_CODE_CAMERA) ? file : null;
    }

    public static void pickFromGallery(Activity activity) {
        start(activity, null, galleryIntent(), REQUEST_CODE_GALLERY);
    }

    public static void pickFromGallery(Fragment fragment) {
        start(null, fragment, galleryIntent(), REQUEST_CODE_GALLERY);
    }

    /** Crops the image to a square; the result carries the cropped file's path. */
    public static void cropImage(Activity activity, Uri source) {
        if (source != null) {
            activity.startActivityForResult(new Intent(activity, CropActivity.class).setData(source), REQUEST_CODE_CROP);
        }
    }

    private static Intent cameraIntent(File file) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*");
    }

    private static boolean start(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (RuntimeException e) {
            // No app for the intent, or file: Uris refused (Android 7+).
            ToastUtils.showToast(R.string.common_no_image_app);
            return false;
        }
    }

    static File newImageFile(Context context, String prefix) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Runs the system crop on the image in its data and finishes with RESULT_OK and the cropped
     * file's path in "image_path". Where no crop app answers, the image is copied as it is.
     */
    public static class CropActivity extends Activity {
        private static final String STATE_OUTPUT = "output";
        private File output;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                output = new File(savedInstanceState.getString(STATE_OUTPUT));
                return;
            }
            output = newImageFile(this, "crop_");
            Intent crop = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(getIntent().getData(), "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra("crop", "true")
                    .putExtra("aspectX", 1)
                    .putExtra("aspectY", 1)
                    .putExtra("scale", true)
                    .putExtra("return-data", false)
                    .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
            try {
                startActivityForResult(crop, REQUEST_CODE_CROP);
            } catch (RuntimeException e) {
                // No crop app, or file: Uris refused (Android 7+).
                finishWith(copySource());
            }
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(STATE_OUTPUT, output.getPath());
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            finishWith(resultCode == RESULT_OK && output.length() > 0);
        }

        private boolean copySource() {
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
                 OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }

        private void finishWith(boolean ok) {
            if (ok) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, output.getPath()));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
