/*
 * Lets the user choose an avatar from the camera or the gallery, crop it, and upload it through a
 * presenter, or skip the step. initWidgets shows a placeholder based on the stored sex and records
 * the entry time in UserInfoConfig. The commit button opens an action sheet, and each source first
 * requests runtime permissions through AndPermission before ImagePicker launches an activity. The
 * results come back to onActivityResult, which chains a camera or gallery result into the crop
 * step, then loads the preview and calls presenter.uploadAvatar. The presenter drives progress,
 * the commit button state, errors and finishing through the View methods.
 */
package com.lormedex.feizao.social.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.social.contract.SocialGuideUploadAvatarContract;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.widget.CornerImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;

public class SocialGuideUploadAvatarFragment extends BaseMvpFragment implements SocialGuideUploadAvatarContract.View {

    @BindView(R.id.iv_avatar)
    CornerImageView mIvAvatar;

    @BindView(R.id.tv_upload_hint)
    TextView mTvUploadHint;

    @BindView(R.id.tv_network_error)
    TextView mTvNetworkError;

    @BindView(R.id.btn_commit)
    TextView mTvCommit;

    /**
     * Set by ImagePicker.takePhoto, it carries the photo location from the camera launch to
     * onActivityResult; it stays null if the camera was never started.
     */
    private File cameraFile;
    /**
     * A stored sex of 1 selects the male placeholder, and any other value selects the female one.
     */
    private boolean isMale;
    /**
     * Path of the last cropped image, read from the crop result's "image_path" extra.
     */
    private String imagePath;

    private SocialGuideUploadAvatarContract.Presenter presenter;

    /**
     * Created on the first showProgress call and reused after that.
     */
    private AlertDialog progressDialog;

    public static SocialGuideUploadAvatarFragment newInstance() {
        return new SocialGuideUploadAvatarFragment();
    }

    @Override
    public void setPresenter(SocialGuideUploadAvatarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_guide_upload_avatar;
    }

    @Override
    protected void initWidgets() {
        isMale = UserInfoConfig.getInstance().sex == 1;
        mIvAvatar.setImageResource(isMale ? R.drawable.icon_jiaoy_man : R.drawable.icon_jiaoy_woman);
        // 记录用户上次进入上传头像页面的时间
        String time = DateUtils.getCurrentTime();
        UserInfoConfig.getInstance().updateLastEnterUploadAvatarTime(time);
    }

    @Override
    protected void setEventsListeners() {

    }

    @OnClick(R.id.btn_skip)
    public void onClickSkip() {
        // Reports RESULT_OK like an upload does, but without the success extra that
        // finishWithResult adds.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @OnClick(R.id.btn_commit)
    public void onClickUpload() {
        showAvatarSourceDialog();
    }

    private void showAvatarSourceDialog() {
        // Either item only starts a permission request; nothing is picked until that request
        // resolves.
        new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openCamera();
                    }
                }).addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                openGallery();
            }
        }).show();
    }

    /* 从相册获取 */
    private void openGallery() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(list -> {
                    // The gallery result returns through onActivityResult under
                    // REQUEST_CODE_GALLERY.
                    ImagePicker.pickFromGallery(mActivity);
                })
                .onDenied(list -> {
                    showStoragePermissionDenied();
                })
                .start();
    }

    /* 从相机获取 */
    private void openCamera() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(list -> {
                    // The camera starts only when the camera permission and both storage
                    // permissions are all in the granted list; if any is missing, this callback
                    // does nothing.
                    if (list.contains(Manifest.permission.CAMERA) && list.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        cameraFile = ImagePicker.takePhoto(mActivity);
                    }
                })
                .onDenied(list -> {
                    // A denied camera permission takes precedence for the message; any other
                    // denial is reported as missing storage permission.
                    if (list.contains(Manifest.permission.CAMERA)) {
                        showCameraPermissionDenied();
                    } else {
                        showStoragePermissionDenied();
                    }
                })
                .start();
    }

    private void showCameraPermissionDenied() {
        new ConfirmDialog.Builder(mActivity).setMessage(R.string.request_camera_permission_for_avatar).setCancelable(true).create().show();
    }

    private void showStoragePermissionDenied() {
        new ConfirmDialog.Builder(mActivity).setMessage(R.string.no_storage_permission_for_upload).setCancelable(true).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results are only forwarded to the cropper; only the crop result loads
        // the preview and triggers the upload.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // image picked from the gallery
            case ImagePicker.REQUEST_CODE_GALLERY:
                // Only data is checked here, not resultCode; when data is null, nothing is
                // cropped.
                if (data != null) {
                    Uri uri = data.getData();
                    ImagePicker.cropImage(mActivity, uri);
                }
                break;

            // photo taken with the camera
            case ImagePicker.REQUEST_CODE_CAMERA:
                // The camera output is read from cameraFile rather than from the intent, so a null
                // file or a result other than OK skips cropping.
                if (cameraFile != null && resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.fromFile(cameraFile);
                    if (uri != null) {
                        ImagePicker.cropImage(mActivity, uri);
                    }
                }
                break;

            // cropped image ready for upload
            case ImagePicker.REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    imagePath = data.getStringExtra("image_path");
                    // The preview updates before the upload starts, so it keeps showing the
                    // cropped image even if showNetworkError is called later.
                    ImageLoader.getInstance().load(mActivity, mIvAvatar, imagePath);
                    presenter.uploadAvatar(imagePath);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        // This flag is what lets the caller tell a finished upload from onClickSkip, which returns
        // RESULT_OK without it.
        intent.putExtra("extra_upload_success", true);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void showNetworkError(String message) {
        mTvNetworkError.setVisibility(View.VISIBLE);
        mTvNetworkError.setText(message);
    }

    @Override
    public void setCommitEnabled(boolean enabled) {
        mTvCommit.setEnabled(enabled);
        // Enabling the button also hides the upload hint; disabling it leaves the hint as it is.
        if (enabled) {
            mTvUploadHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Built once through Utils.showProgress; later calls show the same dialog again.
        if (progressDialog == null) {
            progressDialog = Utils.showProgress(mActivity);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
