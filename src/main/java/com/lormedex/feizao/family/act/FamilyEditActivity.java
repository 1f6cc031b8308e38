/*
 * Lets the user change a family's logo and announcement. Launchers put the family id, current logo
 * URL and announcement into the intent, and initWidgets reads them back and shows them. A camera
 * or gallery image goes through ImagePicker's crop step; the cropped path is stored as the head
 * image's tag and sent, with the current announcement text, through FamilyApi. Editing the
 * announcement opens another screen whose result replaces the text. Either change sets RESULT_OK
 * for the caller.
 */
package com.lormedex.feizao.family.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.http.FamilyEditResultBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.ui.ActionSheetDialog;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import java.io.File;

/**
 * 家族设置
 */
public class FamilyEditActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys shared by the two launchers and initWidgets; a caller that builds its own
     * intent must use the same keys.
     */
    public static final String FAMILY_ID_KEY = "EXTRA_FAMILY_ID";
    public static final String LOGO_KEY = "EXTRA_LOGO";
    public static final String ANNOUNCEMENT_KEY = "EXTRA_ANNUOU";
    @BindView(R.id.tv_edit_data_tv_introduction)
    TextView mTvEditDataTvIntroduction;
    @BindView(R.id.tv_introduction_text)
    TextView mTvIntroductionText;
    @BindView(R.id.ry_edit_data_ll_introduction)
    RelativeLayout mRyEditDataLlIntroduction;
    @BindView(R.id.iv_edit_data_head_pic)
    ImageView mIvEditDataHeadPic;
    @BindView(R.id.iv_edit_data_ll_headpic)
    RelativeLayout mIvEditDataLlHeadpic;
    /**
     * Values read from the launching intent; start supplies only the family id, so logoUrl and
     * announcement stay null on that path.
     */
    public String familyId;
    public String logoUrl;
    public String announcement;

    /**
     * Set from returned results; the upload reads the image tag and the text view instead of
     * these.
     */
    private String newLogoPath;
    private String newAnnouncement;

    /**
     * Photo file from takePhoto, kept until the camera result arrives so it can be turned into a
     * Uri for cropping; null means no photo was started.
     */
    private File cameraImageFile;
    /**
     * 菜单选择
     */
    private ActionSheetDialog actionSheet;

    private AlertDialog progressDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_edit;
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidgets() {
        this.familyId = getIntent().getStringExtra(FAMILY_ID_KEY);
        this.logoUrl = getIntent().getStringExtra(LOGO_KEY);
        this.announcement = getIntent().getStringExtra(ANNOUNCEMENT_KEY);
        initTitle();
        mTopTitleTv.setText(getString(R.string.family_edit_info));
        // The head image is first filled from the logo URL passed at launch.
        ImageLoader.getInstance().loadImage(mActivity, mIvEditDataHeadPic, logoUrl);
        mTvEditDataTvIntroduction.setText(announcement);
    }

    @OnClick({R.id.top_left_image, R.id.iv_edit_data_ll_headpic, R.id.ry_edit_data_ll_introduction, R.id.top_right_text_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            case R.id.iv_edit_data_ll_headpic:
                // 修改头像
                showHeadPicDialog();
                break;
            case R.id.ry_edit_data_ll_introduction:
                // 编辑家族宣言
                FamilyEditAnnouncementActivity.startForResult(this, REQUEST_CODE_ANNOUNCEMENT, familyId, (String) mIvEditDataHeadPic.getTag(), mTvEditDataTvIntroduction.getText().toString());
                break;
        }
    }

    /**
     * Request code for the announcement screen; it must differ from the ImagePicker codes handled
     * in the same switch.
     */
    private static final int REQUEST_CODE_ANNOUNCEMENT = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ANNOUNCEMENT:
                if (resultCode == RESULT_OK) {
                    // The edited text comes back under this extra key, which the announcement
                    // screen must use when it sets its result.
                    newAnnouncement = data.getStringExtra("EXTRA_FAMILY_ANNOUNMENT");
                    mTvEditDataTvIntroduction.setText(newAnnouncement);
                    // Marks this screen's result as OK so its own caller knows something changed;
                    // the announcement is not uploaded from here.
                    setResult(RESULT_OK);
                }
                break;
            case ImagePicker.REQUEST_CODE_GALLERY:
                // A gallery result with no data is ignored; otherwise the chosen image's Uri goes
                // straight to cropping.
                if (data == null) return;
                ImagePicker.cropImage(this, data.getData());
                break;
            case ImagePicker.REQUEST_CODE_CAMERA:// 拍照
                // Requires both a photo started from the sheet and a successful capture before the
                // saved file is cropped.
                if (cameraImageFile == null || resultCode != RESULT_OK) return;
                Uri uri = Uri.fromFile(cameraImageFile);
                if (uri == null) return;
                ImagePicker.cropImage(mActivity, uri);
                break;
            case ImagePicker.REQUEST_CODE_CROP:// 头像裁切回来
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The cropped file path is stored as the image view's tag, which
                    // uploadFamilyInfo reads, so the upload starts right after a crop succeeds.
                    newLogoPath = data.getStringExtra("image_path");
                    mIvEditDataHeadPic.setTag(newLogoPath);
                    uploadFamilyInfo();
                }
                break;
        }
    }

    /**
     * 上传修改信息
     */
    private void uploadFamilyInfo() {
        // The progress dialog is kept in a field so that the callback can dismiss it.
        progressDialog = Utils.showProgress(this);
        FamilyApi.editFamilyInfo(this, new NetCallback() {
            @Override
            public void onCallback(final boolean success, String msg, final String errorMsg, final Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The toast and the result are posted to the UI thread; on success the data is
                // cast to FamilyEditResultBean to show its message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            ToastUtils.showToast(((FamilyEditResultBean) data).msg);
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.showToast(errorMsg);
                        }
                    }
                });
            }
        }, familyId, (String) mIvEditDataHeadPic.getTag(), mTvEditDataTvIntroduction.getText().toString());
    }


    /**
     * 选择头像对话框
     */
    private void showHeadPicDialog() {
        // Builds a two-item action sheet: the first item starts the camera, the second opens the
        // gallery, and their results arrive in onActivityResult.
        actionSheet = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem(getString(R.string.system_camera),
                        ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Keeps the returned file so the camera result can locate the
                                // photo.
                                cameraImageFile = ImagePicker.takePhoto(mActivity);
                            }
                        }).addSheetItem(getString(R.string.system_gallery_select),
                        ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImagePicker.pickFromGallery(mActivity);
                            }
                        });
        actionSheet.show();
    }

    /**
     * 进入
     *
     * @param activity
     * @param familyId
     */
    public static void start(Activity activity, String familyId) {
        Intent intent = new Intent(activity, FamilyEditActivity.class);
        intent.putExtra(FAMILY_ID_KEY, familyId);
        activity.startActivity(intent);
    }

    /**
     * 进入
     *
     * @param activity
     * @param familyId
     */
    public static void startForResult(Activity activity, String familyId, String logoUrl, String announMent, int requestCode) {
        Intent intent = new Intent(activity, FamilyEditActivity.class);
        intent.putExtra(FAMILY_ID_KEY, familyId);
        intent.putExtra(LOGO_KEY, logoUrl);
        intent.putExtra(ANNOUNCEMENT_KEY, announMent);
        activity.startActivityForResult(intent, requestCode);
    }

}
