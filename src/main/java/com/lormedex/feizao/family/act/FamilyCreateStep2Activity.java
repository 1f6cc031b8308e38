/*
 * Runs the second step of family creation. It collects a family name, a medal (module) text, a
 * description, a logo image and, depending on the type, a moderator, then submits them. The type
 * arrives as an intent extra and decides whether the moderator views show. Picked values live in
 * view tags: the moderator id on mTvAnchorName and the logo path on mIvPhoto, where null means
 * none. submit() validates the inputs and builds a confirmation dialog; the dialog's negative
 * button sends the request through FamilyApi. The class implements FamilyCreateView so the
 * presenter, built with this activity, can report back through onCreateSuccess, showError and
 * onMedalLoaded.
 */
package com.lormedex.feizao.family.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.activities.ImageBrowserActivity;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.PhotoPresenter;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.dialog.FamilyBaseDialog;
import com.lormedex.feizao.family.dialog.FamilyDialogBuilder;
import com.lormedex.feizao.family.model.FamilyDetailBean;
import com.lormedex.feizao.family.model.FamilyMedalBean;
import com.lormedex.feizao.family.presenter.contract.FamilyCreateView;
import com.lormedex.feizao.family.presenter.FamilyCreatePresenter;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.imageloader.ImageLoaderCallback;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.model.PhotoData;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.StrokeTextView;
import com.lormedex.feizao.user.act.ModeratorSearchByIDActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 家族创建页
 */
public class FamilyCreateStep2Activity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, FamilyCreateView {

    /**
     * Request code for the moderator search screen; its result is read in onActivityResult.
     */
    public static final int REQUEST_SELECT_MODERATOR = 2; // 指定主持人
    /**
     * Intent extra key for the family type. start() writes it and initData() reads it, with 1 as
     * the default.
     */
    public static final String EXTRA_FAMILY_TYPE = "family_type"; // 当前家族模式

    @BindView(R.id.family_create_info_current_type) TextView mTvCurrentType; // 当前类型
    @BindView(R.id.family_create_info_anchor) TextView mTvAnchorName; // 请选择主持人
    @BindView(R.id.family_create_info_anchor_message) TextView mTvAnchorNameMsg; // 主持人提示文字
    @BindView(R.id.family_create_info_module_name_show) StrokeTextView mTvModuleExample; // 徽章展示
    @BindView(R.id.layout_family_create_medal_exam) RelativeLayout layoutMedalExample; // 徽章样式背景图
    @BindView(R.id.family_create_info_name) EditText mEtName; // 家族名字
    @BindView(R.id.family_create_info_module_name) EditText mEtModuleName; // 家族模块名字
    @BindView(R.id.family_create_info_description) EditText mEtDescription; // 家族描述
    @BindView(R.id.family_create_info_photo) ImageView mIvPhoto; // LOGO
    @BindView(R.id.family_create_info_photo_del) ImageView mIvDelete; // 删除图片图标

    private File cameraImageFile; // 拍照获取的图片文件
    private FamilyCreatePresenter presenter;
    private PhotoPresenter photoPresenter;
    private FamilyDialogBuilder dialogFactory;
    private FamilyBaseDialog exitDialog; // 是否退出该页面Dialog
    private FamilyBaseDialog createDialog; // 创建家族提交Dialog

    /**
     * Filled only when the create dialog is first built. It is sent to FamilyApi.createFamily when
     * that dialog's negative button is pressed.
     */
    private FamilyDetailBean familyDetail; // 提交类
    /**
     * Type 1 hides the moderator views. Type 2 makes a moderator mandatory at submit. Any other
     * value shows the moderator views but does not require one.
     */
    private int familyType; // 家族类型
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_create_input_info;
    }

    /**
     * Both presenters are built in the constructor, so they exist before any lifecycle callback
     * uses them.
     */
    public FamilyCreateStep2Activity() {
        presenter = new FamilyCreatePresenter(this);
        photoPresenter = new PhotoPresenter(this);
    }


    @Override
    protected void initMembers() {
        // Built before super.initMembers(). The activity is passed as both arguments, and onClick
        // below handles the family_dialog_btn_positive and family_dialog_btn_negative ids.
        dialogFactory = new FamilyDialogBuilder(this, this);
        super.initMembers();
    }

    @Override
    public void initWidgets() {
        initTitle();
    }

    @Override
    protected void setEventsListeners() {
        // The shared watcher only enables the submit button. The moderator TextView is watched
        // too, so setting a picked moderator's name in onActivityResult also enables it.
        mTvAnchorName.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
        // The module name gets its own watcher. It mirrors the typed text into the medal preview
        // as well as enabling submit.
        mEtModuleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so the preview background becomes visible as soon as the
                // user starts typing a module name.
                layoutMedalExample.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvModuleExample.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change enables the button, including deleting text, and nothing here
                // disables it again; submit() does the real validation.
                if (!mTopRightText.isEnabled()) {
                    mTopRightText.setEnabled(true);
                }
            }
        });
        mEtDescription.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives 1. Example: start(ctx, 2) shows the family_create_type_star label
        // and the moderator fields, and submit() then requires a moderator.
        familyType = getIntent().getIntExtra(EXTRA_FAMILY_TYPE, 1);
        if (1 == familyType) {
            mTvCurrentType.setText(String.format(getString(R.string.family_info_type), getString(R.string.family_create_type_run)));
            mTvAnchorName.setVisibility(View.GONE);
            mTvAnchorNameMsg.setVisibility(View.GONE);
        } else {
            mTvCurrentType.setText(String.format(getString(R.string.family_info_type), getString(R.string.family_create_type_star)));
            mTvAnchorName.setVisibility(View.VISIBLE);
            mTvAnchorNameMsg.setVisibility(View.VISIBLE);
        }

        // Requests the medal configuration asynchronously. The callback is bound to the presenter
        // rather than to this activity.
        FamilyApi.getMedalConfig(this, new FamilyCreatePresenter.InitCallback(presenter));
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_create_input_info);
        mTopRightTextLayout.setVisibility(View.VISIBLE);
        mTopRightText.setText(R.string.create);
        // The back arrow and the right-hand text layout both go through onClick, which switches on
        // the clicked view's id.
        mTopBackLayout.setOnClickListener(this);
        mTopRightTextLayout.setOnClickListener(this);
        // 默认 提交按钮为灰色
        mTopRightText.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left: // 返回按钮
                onBackPressed();
                break;

            case R.id.top_right_text_bg: // 提交按钮
                submit();
                break;

            // If the exit dialog is held, it is dismissed and the page finishes. A held create
            // dialog is only dismissed and dropped, so the next submit() rebuilds it from the
            // current inputs.
            case R.id.family_dialog_btn_positive:
                if (null != exitDialog) {
                    exitDialog.dismiss();
                    exitDialog = null;

                    finish();
                }
                if (null != createDialog) {
                    createDialog.dismiss();
                    createDialog = null;
                }

                break;

            // Dismisses the exit dialog if one is held. For a create dialog that is showing, it
            // sends the creation request with the familyDetail captured when that dialog was
            // built.
            case R.id.family_dialog_btn_negative:
                if (null != exitDialog) {
                    exitDialog.dismiss();
                    exitDialog = null;
                }
                if (null != createDialog && createDialog.isShowing()) {
                    FamilyApi.createFamily(mActivity, familyDetail, new FamilyCreatePresenter.CreateCallback(presenter));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the same four inputs as submit(). The moderator id comes from the tag, so a view
        // with no tag counts as empty.
        final String name = mEtName.getText().toString(); // 群名
        final String moderatorId = (String)mTvAnchorName.getTag(); // 主持人ID
        final String module = mEtModuleName.getText().toString(); // 模块名
        final String description = mEtDescription.getText().toString(); // 声明
        // 信息没填完，点击退出页面按钮弹出退出创建提示，信息填完一项，也提示。
        if (isAllEmpty(name, moderatorId, module, description)) {
            // Nothing has been entered, so the page closes without asking.
            finish();
        } else {
            // Cycles across presses. With no dialog yet, one is built; with a hidden one, it is
            // shown; with a showing one, it is dismissed and dropped, so the next press builds it
            // again.
            if (null == exitDialog) { // 构建对象
                exitDialog = dialogFactory.buildExitDialog();
            } else if (!exitDialog.isShowing()) { // 显示
                if (!TextUtils.isEmpty(name)
                        || !TextUtils.isEmpty(module)
                        || !TextUtils.isEmpty(moderatorId)
                        || !TextUtils.isEmpty(description) ) {
                    exitDialog.show();
                }
            } else { // 消失
                exitDialog.dismiss();
                exitDialog = null;
            }
        }
    }

    /**
     * 选择主持人点击事件
     */
    @OnClick(R.id.family_create_info_anchor)
    void onTvModeratorClick() {
        // The result comes back under REQUEST_SELECT_MODERATOR with moderator_id and
        // moderator_name extras.
        ModeratorSearchByIDActivity.launchForResult(this, REQUEST_SELECT_MODERATOR);
    }

    /**
     * 添加LOGO 点击事件
     */
    @OnClick(R.id.family_create_info_photo)
    void onLogoClick() {
        // A null tag means there is no logo yet, so the action sheet offers camera or gallery.
        // Otherwise, tapping the logo opens it in the image browser.
        if (null == mIvPhoto.getTag()) {
            // 拍照或相册
            new ActionSheetDialog(FamilyCreateStep2Activity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.SheetItemClickListener() {

                        @Override
                        public void onClick(int which) {
                            // The returned file is kept because the camera case of
                            // onActivityResult reads this file, not the result intent.
                            cameraImageFile = ImagePicker.takePhoto(mActivity);
                        }
                    }).addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.SheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    // Gallery results pass through ImagePicker.cropImage before the logo is set.
                    ImagePicker.pickFromGallery(mActivity);
                }
            }).show();
        } else { // 添加照片，点击照片进行大图的显示
            ArrayList<String> photos = new ArrayList<>();
            photos.add(String.valueOf(mIvPhoto.getTag()));
            // The tag's path is the only entry and opens at index 0. A delete reported back in an
            // mDelUrls list clears the logo in onActivityResult.
            ImageBrowserActivity.launch(this, photos, 0, true);
        }
    }

    /**
     * 删除LOGO 点击事件
     */
    @OnClick(R.id.family_create_info_photo_del)
    void onLogoDeleteClick() {
        // Restores the empty state: delete icon hidden, tag null and the placeholder selector
        // shown. submit() treats this as no logo.
        mIvDelete.setVisibility(View.GONE);
        mIvPhoto.setTag(null);
        mIvPhoto.setImageResource(R.drawable.btn_family_create_photo_selector);
    }

    /**
     * True only when all four values are empty; TextUtils.isEmpty counts a null moderator id as
     * empty.
     */
    private boolean isAllEmpty(String name, String moderatorId, String module, String description) {
        return (TextUtils.isEmpty(name) && TextUtils.isEmpty(moderatorId) && TextUtils.isEmpty(module)
                && TextUtils.isEmpty(description));
    }

    /**
     * 提交 事件
     */
    private void submit() {
        final String name = mEtName.getText().toString(); // 群名
        final String moderatorId = (String)mTvAnchorName.getTag(); // 主持人ID
        final String module = mEtModuleName.getText().toString(); // 模块名
        final String description = mEtDescription.getText().toString(); // 声明

        // 信息都为空时，不做处理
        if (isAllEmpty(name, moderatorId, module, description)) {
            // With nothing entered, the tap is ignored without a toast.
            return;
        }

        FamilyDetailBean detail = new FamilyDetailBean();
        // 信息没填完，点击创建弹出完善信息提示
        if (2 == familyType) {
            // This check runs before the others. A type 2 form with a name but no moderator
            // therefore shows only the moderator toast.
            if (TextUtils.isEmpty(moderatorId)) {
                ToastUtils.showToast(mActivity, R.string.family_player_id_was_null);
                return;
            }
            detail.mid = moderatorId;
        }

        // Checks run in order and stop at the first failure: name, module, emoji in the module,
        // then logo. The description may stay empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mActivity, R.string.family_name_was_null);
        } else if (TextUtils.isEmpty(module)) {
            ToastUtils.showToast(mActivity, R.string.family_module_name_was_null);
        } else if (StringUtils.containsEmoji(module)) {
            ToastUtils.showToast(mActivity, R.string.module_can_not_contain_emoji);
        } else if (null == mIvPhoto.getTag() || TextUtils.isEmpty(String.valueOf(mIvPhoto.getTag()))) {
            ToastUtils.showToast(mActivity, R.string.family_create_info_tip);
        } else {
            // familyDetail is filled only when the dialog is first built. While createDialog is
            // held, later submits only show it again if it is hidden; the positive button drops
            // it.
            if (null == createDialog) { // 构建对象
                familyDetail = detail;
                familyDetail.familyName = name;
                familyDetail.medal = module;
                familyDetail.type = familyType;
                familyDetail.announcement = description;
                familyDetail.moderatorName = mTvAnchorName.getText().toString();
                // The logo is the tag's path, set from either the camera or the crop result.
                familyDetail.logo = String.valueOf(mIvPhoto.getTag());

                createDialog = dialogFactory.build(familyDetail);
            } else if (!createDialog.isShowing()) { // 显示
                createDialog.show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the name, description and moderator views. Any change enables submit, and
        // nothing here disables it again.
        if (!mTopRightText.isEnabled()) {
            mTopRightText.setEnabled(true);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_SELECT_MODERATOR:
                if (Activity.RESULT_OK == resultCode) {
                    // An empty moderator_id leaves the previous choice and tag as they were.
                    String moderatorId = intent.getStringExtra("moderator_id");
                    String moderatorName = intent.getStringExtra("moderator_name");
                    if (!TextUtils.isEmpty(moderatorId)) {
                        mTvAnchorName.setText(moderatorName);
                        // The tag, not the shown name, is what submit() and onBackPressed() read
                        // as the moderator id.
                        mTvAnchorName.setTag(moderatorId);
                    }
                }
                break;

            case ImagePicker.REQUEST_CODE_CAMERA: // 拍照
                // cameraImageFile is set when the camera option starts. It is cleared after an OK
                // result whatever photoData holds.
                if (cameraImageFile != null && resultCode == Activity.RESULT_OK) {
                    PhotoData photoData = photoPresenter.getPhotoData(cameraImageFile.getPath());
                    if (photoData != null) {
                        if (!TextUtils.isEmpty(photoData.mImageinfo.path)) {
                            mIvDelete.setVisibility(View.VISIBLE);
                            // The tag takes the URI path, while the preview loads from
                            // mImageinfo.path. submit() sends the tag value as the logo.
                            mIvPhoto.setTag(photoData.uri.getPath());
                            ImageLoader.getInstance().loadImage(mActivity, mIvPhoto, photoData.mImageinfo.path, Integer.valueOf(0), R.drawable.image_not_exist);
                        }
                    }
                    cameraImageFile = null;
                }
                break;

            case ImagePicker.REQUEST_CODE_GALLERY: // 相册
                if (intent != null) {
                    // The gallery URI is handed to the cropper, and the logo is set in the
                    // REQUEST_CODE_CROP case.
                    ImagePicker.cropImage(this, intent.getData());
                }
                break;

            case ImagePicker.REQUEST_CODE_CROP: // 裁剪
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String path = intent.getStringExtra("image_path");
                    // A missing image_path leaves a null tag, which submit() then rejects as no
                    // logo.
                    mIvPhoto.setTag(path);
                    Log.e(TAG, "REQUEST_CROP ----- mImagePath : " + path);
                    ImageLoader.getInstance().loadImage(mActivity, mIvPhoto, path, Integer.valueOf(0), R.drawable.image_not_exist);
                }
                break;

            // Reads an mDelUrls list from the result. Any non-empty list resets the logo the same
            // way onLogoDeleteClick does.
            case 1: // 大图显示图片处理
                if (Activity.RESULT_OK == resultCode) {
                    ArrayList<String> deleteUrls = intent.getStringArrayListExtra("mDelUrls");
                    if (null != deleteUrls && deleteUrls.size() > 0) {
                        mIvDelete.setVisibility(View.GONE);
                        mIvPhoto.setTag(null);
                        mIvPhoto.setImageResource(R.drawable.btn_family_create_photo_selector);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Any dialogs still held are dismissed and dropped when the activity is destroyed.
        super.onDestroy();
        if (null != exitDialog) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (null != createDialog) {
            createDialog.dismiss();
            createDialog = null;
        }
    }

    @Override
    public void onCreateSuccess() { // 创建成功回调
        // Finishes first, then posts FamilyCreateSuccessEvent on the default EventBus so
        // registered subscribers can react.
        finish();
        EventBus.getDefault().post(new FamilyCreateSuccessEvent());
    }

    @Override
    public void showError(String errMsg) {
        // Null or empty messages are skipped.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToastText(mActivity, errMsg);
        }
    }

    @Override
    public void onMedalLoaded(FamilyMedalBean bean, String errMsg) {
        // A non-empty errMsg wins and bean is not read. Otherwise each style field is applied only
        // when it is non-empty.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToastText(this, errMsg);
        } else {
            if (!TextUtils.isEmpty(bean.fontColor)) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on text it cannot parse.
                mTvModuleExample.setTextColor(Color.parseColor(bean.fontColor));
            }

            if (!TextUtils.isEmpty(bean.strokeColor)) {
                mTvModuleExample.setStrokeTextColor(Color.parseColor(bean.strokeColor));
            }

            if (!TextUtils.isEmpty(bean.bgImg)) {
                // The background image loads asynchronously and is applied in the callback.
                ImageLoader.getInstance().loadDrawable(this, bean.bgImg, new ImageLoaderCallback() {

                    @Override
                    public void onResourceReady(Drawable drawable) {
                        // setBackground exists from API 16 (JELLY_BEAN); older versions fall back
                        // to setBackgroundDrawable.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            layoutMedalExample.setBackground(drawable);
                        } else {
                            layoutMedalExample.setBackgroundDrawable(drawable);
                        }
                    }
                });
            }
        }
    }

    /**
     * Posted on the default EventBus after a successful creation; it carries no data.
     */
    public static class FamilyCreateSuccessEvent {}

    /**
     * Launches this screen with the given type in EXTRA_FAMILY_TYPE; see familyType for what each
     * value changes.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FamilyCreateStep2Activity.class);
        intent.putExtra(FamilyCreateStep2Activity.EXTRA_FAMILY_TYPE, type);
        context.startActivity(intent);
    }
}
