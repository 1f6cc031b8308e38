/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday with zodiac sign, bio,
 * personality and interest tags, ideal type, a photo gallery and a completeness figure) and sends
 * each edit to a picker, dialog or child screen. Starting values are read from the UserInfoConfig
 * singleton in loadUserInfo. Nickname, sex, signature and birthday are copied into fields because
 * every presenter.saveUserInfo call sends all four together. Edits made here (avatar crop, gender,
 * birthday) go through the presenter, which answers through onUserInfoSaved; that callback writes
 * the changes into UserInfoConfig and the RongIM user cache. Edits made in other screens come back
 * through onActivityResult, keyed by request code, and are then re-read from UserInfoConfig.
 */
package com.lormedex.feizao.social.fragment;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.GenderFormatter;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.BirthdayPickerDialog;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.ImageTransformer;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.activity.EditIdealTypeActivity;
import com.lormedex.feizao.social.activity.EditUserTagsActivity;
import com.lormedex.feizao.social.contract.UserInfoContract;
import com.lormedex.feizao.social.itemviewbinder.UserGalleryPreviewViewBinder;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration2;
import com.lormedex.feizao.user.act.EditAlbumActivity;
import com.lormedex.feizao.user.act.EditBioActivity;
import com.lormedex.feizao.user.act.EditNicknameActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;
import tv.guojiang.core.util.ToastUtils;

/**
 * 编辑个人资料
 */

public class EditUserInfoFragment extends BaseMvpFragment implements UserInfoContract.View {

    /**
     * Shows the zodiac sign worked out from the month and day of a yyyy-MM-dd birthday, both when
     * the profile loads and after a save.
     */
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tvTitle)
    TextView mTopTitle;
    //个人介绍
    @BindView(R.id.tv_bio)
    TextView mTvBio;
    //性别
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    //昵称
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    //生日
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    //个性标签容器
    @BindView(R.id.fl_personality_tags)
    FlexboxLayout mFlPersonalityTags;
    //兴趣标签容器
    @BindView(R.id.fl_interest_tags)
    FlexboxLayout mFlInterestTags;
    //心仪类型
    @BindView(R.id.tv_ideal_type)
    TextView mTvIdealType;
    /**
     * Horizontal preview strip of the album, filled by showGallery with at most four photos.
     */
    @BindView(R.id.recyclerView_gallery)
    RecyclerView mRecyclerViewGallery;
    //相册
    @BindView(R.id.iv_add_photo)
    ImageView mIvAddPhoto;
    //相册是否为空
    @BindView(R.id.iv_arrow_gallery)
    ImageView mIvArrowGallery;
    //头像
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    /**
     * Shows the profile completeness value; it is set from UserInfoConfig.full on load and again
     * in onFullnessLoaded after each edit.
     */
    @BindView(R.id.tv_show_premise)
    TextView mTvShowPremise;
    /**
     * Created in initGallery, which must run before any gallery data reaches showGallery.
     */
    private MultiTypeAdapter galleryAdapter;
    /**
     * Target file for the camera shot, set only after the permission callback succeeds; the
     * REQUEST_CODE_CAMERA result reads it to start the crop.
     */
    private File cameraPhotoFile;

    /**
     * Set through attachPresenter, and it must be set before initWidgets runs, because
     * loadUserInfo calls presenter.loadGallery right away.
     */
    private UserInfoContract.Presenter presenter;

    /**
     * Kept in a field so the item listeners can cancel this same dialog before they open the
     * confirmation sheet.
     */
    private ActionSheetDialog sexDialog;
    // 从编辑页面传回的相册数据
    private ArrayList<AlbumBean> albums;
    /**
     * These four fields are what each saveUserInfo call sends, so they must match the values last
     * loaded or saved; they start from UserInfoConfig in loadUserInfo.
     */
    private String nickname;
    private int sex;
    /**
     * Set just before a gender save; onUserInfoSaved reads it once to mark gender as no longer
     * editable and then clears it.
     */
    private boolean sexSaved;
    private String signature;
    private String birthday;
    /**
     * Starting value for the birthday picker, written as yyyy年MM月dd日; it keeps the last value that
     * parsed when the current text can't be parsed.
     */
    private String birthdayDisplay = "1990年1月1日";

    public EditUserInfoFragment() {
    }

    public static EditUserInfoFragment newInstance() {
        return new EditUserInfoFragment();
    }

    @Override
    public void attachPresenter(UserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The fragment itself is the lifecycle owner handed to the presenter.
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_edit_user_info;
    }

    @Override
    protected void initWidgets() {
        // The gallery adapter is set up before loadUserInfo so it exists when loadGallery's data
        // arrives.
        mTopTitle.setText(R.string.user_info);
        initGallery();
        loadUserInfo();
    }

    /**
     * An empty or null bio hides the view instead of showing a blank line; showIdealType below
     * follows the same rule.
     */
    private void showBio(String signature) {
        if (!TextUtils.isEmpty(signature)) {
            mTvBio.setVisibility(View.VISIBLE);
            mTvBio.setText(signature);
        } else {
            mTvBio.setVisibility(View.GONE);
        }
    }

    private void showIdealType(String partner) {
        if (!TextUtils.isEmpty(partner)) {
            mTvIdealType.setVisibility(View.VISIBLE);
            mTvIdealType.setText(partner);
        } else {
            mTvIdealType.setVisibility(View.GONE);
        }
    }

    private void initGallery() {
        galleryAdapter = new MultiTypeAdapter();
        // A tap on the binder's add item opens the same album editor as the add-photo button,
        // whatever position it reports.
        galleryAdapter.register(AlbumBean.class, new UserGalleryPreviewViewBinder(mActivity, new UserGalleryPreviewViewBinder.OnAddClickListener() {
            @Override
            public void onAddClick(int position) {
                onAddImageClick();
            }
        }));
        // 7dp gap between thumbnails, converted to pixels for the item decoration.
        int spacing = Utils.dpToPx(7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewGallery.addItemDecoration(new SpaceItemDecoration2(spacing, false, true));
        mRecyclerViewGallery.setLayoutManager(layoutManager);
        mRecyclerViewGallery.setAdapter(galleryAdapter);
    }

    /**
     * Does nothing when no user is logged in, so the views keep their layout defaults; otherwise
     * it fills every section from UserInfoConfig.
     */
    private void loadUserInfo() {
        if (AppLocalConfig.getInstance().isLogged) {
            String headPic = UserInfoConfig.getInstance().headPic;
            String userName = UserInfoConfig.getInstance().nickname;
            String signature = UserInfoConfig.getInstance().signature;
            // Sex is turned into a string and parsed back, so this.sex and iSex both hold the
            // stored int unchanged.
            String sex = "" + UserInfoConfig.getInstance().sex;
            String birthday = UserInfoConfig.getInstance().birthday;
            String partner = UserInfoConfig.getInstance().partner;
            List<Tag> tags = UserInfoConfig.getInstance().character;
            List<Tag> likeTags = UserInfoConfig.getInstance().interest;
            int full = UserInfoConfig.getInstance().full;


            this.signature = signature;
            this.sex = Integer.parseInt(sex);
            this.birthday = birthday;
            this.nickname = userName;

            mTvNickname.setText(userName);
            showBio(signature);
            if (!Utils.isStrEmpty(birthday)) {
                mTvBirthday.setText(birthday);
                // A birthday such as 1995-08-23 splits into three parts, and month 8 with day 23
                // picks the sign resource; any other shape leaves the sign text as it was.
                String[] split = birthday.split("-");
                if (split.length == 3) {
                    int constellation = DateUtils.getConstellationResId(Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    mTvConstellation.setText(constellation);
                }
            }
            int iSex = Integer.parseInt(sex);
            // Only 1 counts as male; a sex of 2, or 0, gets the female placeholder and, below, the
            // female label.
            int avatarPlaceholderId = iSex == 1 ? R.drawable.bg_male_default : R.drawable.bg_female_default;
            if (!TextUtils.isEmpty(headPic)) {
                if (headPic.indexOf("://") == -1) {
                    headPic = "file://" + headPic;
                }
                ImageLoader.getInstance().loadImage(FeizaoApp.mContext, mIvAvatar, headPic, avatarPlaceholderId, avatarPlaceholderId);
            }

            mTvGender.setText(iSex == 1 ? R.string.male : R.string.female);
            // Asks for the gallery by user id; the result comes back through showGallery and
            // setAlbums.
            presenter.loadGallery(UserInfoConfig.getInstance().id);

            showInterestTags(likeTags);
            showPersonalityTags(tags);
            showIdealType(partner);

            mTvShowPremise.setText(getString(R.string.un_complete_user_info, "" + full));
        }
    }

    @Override
    protected void setEventsListeners() {

    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        mActivity.finish();
    }

    @OnClick(R.id.rl_avatar)
    public void onClickAvatar() {
        MobclickAgent.onEvent(FeizaoApp.mContext, "clickHead");
        showAvatarSourceDialog();
    }

    private void showCameraPermissionDialog() {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.request_camera_permission_for_avatar)
                .setCancelable(true)
                .create().show();
    }

    /**
     * Two-item sheet: the camera item asks for permissions and shoots, the gallery item asks for
     * storage access and picks an image.
     */
    private void showAvatarSourceDialog() {
        new ActionSheetDialog(mActivity).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int index) {
                                //相机权限
                                requestCameraAndOpen();
                            }
                        })
                .addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //相册
                                requestGalleryAndOpen();
                            }
                        })
                .show();
    }

    private void requestCameraAndOpen() {
        // The first callback gets a list of permission names and opens the camera only if camera,
        // read-storage and write-storage all appear in it. The second callback shows the camera
        // message if camera is in its list and the storage message otherwise.
        com.yanzhenjie.permission.AndPermission.a(this).a().a(com.yanzhenjie.permission.runtime.Permission.Group.b, com.yanzhenjie.permission.runtime.Permission.Group.i).a(list -> {
            if (list.contains(Manifest.permission.CAMERA) && list.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                cameraPhotoFile = ImagePicker.takePhoto(mActivity);
            }
        }).b(list -> {
            if (list.contains(Manifest.permission.CAMERA)) {
                showCameraPermissionDenied();
            } else {
                showStoragePermissionDenied();
            }
        }).s_();
    }

    private void requestGalleryAndOpen() {
        // Same pattern with a single permission group: the first callback opens the image picker
        // and the second shows the storage message.
        com.yanzhenjie.permission.AndPermission.a(this).a().a(com.yanzhenjie.permission.runtime.Permission.Group.i).a(list -> ImagePicker.pickFromGallery(mActivity)).b(list -> showStoragePermissionDenied()).s_();
    }

    private void showCameraPermissionDenied() {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.request_camera_permission_for_avatar)
                .setCancelable(true)
                .create().show();
    }

    private void showStoragePermissionDenied() {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.no_storage_permission_for_upload)
                .setCancelable(true)
                .create().show();
    }

    @OnClick(R.id.rl_gender)
    public void onClickGender() {
        MobclickAgent.onEvent(FeizaoApp.mContext, "clickSex");
        // Gender can be changed only while UserInfoConfig allows it; onUserInfoSaved turns that
        // off after one saved change.
        if (UserInfoConfig.getInstance().canEditSex) {
            showSexDialog();
        } else {
            ToastUtils.showToast(R.string.edit_update_toast_sex_no);
        }
    }

    /**
     * Offers male (1) and female (2). Each choice closes this sheet first and then asks for
     * confirmation, so nothing is saved by the first tap.
     */
    private void showSexDialog() {
        sexDialog = new ActionSheetDialog(mActivity).builder().setTitle(getString(R.string.edit_update_sex))
                .setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.male), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sexDialog.getDialog().cancel();
                                confirmSex(1);
                            }
                        })
                .addSheetItem(getString(R.string.female), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sexDialog.getDialog().cancel();
                                confirmSex(2);
                            }
                        });
        sexDialog.show();
    }

    /**
     * The chosen gender is passed straight to the save, while this.sex stays as it was until
     * onUserInfoSaved sets it from the result. Closing the sheet without pressing save changes
     * nothing.
     */
    private void confirmSex(int gender) {
        new ActionSheetDialog(mActivity).builder().setTitle(String.format(getString(R.string.edit_update_sex_result), GenderFormatter.getGenderName(gender)))
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.edit_user_save), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                MobclickAgent.onEvent(FeizaoApp.mContext, "saveSexModification");
                                // Must be set before the save so that onUserInfoSaved writes
                                // canEditSex=false.
                                sexSaved = true;
                                presenter.saveUserInfo(nickname, gender, signature, birthday, null, true, false);
                            }
                        }).show();
    }

    @OnClick(R.id.rl_nickname)
    public void onNicknameClick() {

        MobclickAgent.onEvent(FeizaoApp.mContext, "clickUsername");

        Intent intent = new Intent(mActivity, EditNicknameActivity.class);
        intent.putExtra("person_info", "");
        // Request code 100; the nickname result is handled only when the child returns result code
        // 100, not RESULT_OK.
        mActivity.startActivityForResult(intent, 100);

    }

    @OnClick(R.id.rl_birthday)
    public void onBirthdayClick() {
        MobclickAgent.onEvent(FeizaoApp.mContext, "clickBirthday");
        // The birthday label holds yyyy-MM-dd text, such as 1995-08-23, which becomes 1995年08月23日
        // for the picker.
        String originalBirthday = mTvBirthday.getText().toString();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = inputFormat.parse(originalBirthday);

            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日");
            birthdayDisplay = displayFormat.format(date);

        } catch (ParseException e) {
            // An empty or malformed label lands here, and the picker then opens on the previous
            // birthdayDisplay or on the 1990 default.
            e.printStackTrace();
        }
        final BirthdayPickerDialog birthdayPicker = new BirthdayPickerDialog(mActivity, birthdayDisplay);
        birthdayPicker.showDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs whenever the picker closes. No selection restores the field to the label
                // text, and a selection equal to that text saves nothing.
                if (TextUtils.isEmpty(birthdayPicker.getSelectedDate())) {
                    birthday = originalBirthday;
                } else {
                    if (!originalBirthday.equals(birthdayPicker.getSelectedDate())) {
                        birthday = birthdayPicker.getSelectedDate();
                        // Only a changed birthday is saved; the other three fields are resent as
                        // they are.
                        presenter.saveUserInfo(nickname, sex, signature, birthday, null, false, true);
                    }
                }
            }
        });
    }


    @OnClick(R.id.rl_personality_tags)
    public void onPersonalityTagsClick() {
        // Personality and interest tags share request code 104. The boolean is false here and true
        // for interest tags, and the result handler redraws both lists.
        EditUserTagsActivity.startForResult(mActivity, false, 104);
    }

    @OnClick(R.id.rl_interest_tags)
    public void onInterestTagsClick() {
        EditUserTagsActivity.startForResult(mActivity, true, 104);
    }

    @OnClick(R.id.rl_bio)
    public void onBioClick() {
        Intent intent = new Intent(mActivity, EditBioActivity.class);
        intent.putExtra("person_info", "");
        // Request code 101; like the nickname, this result is accepted only with result code 100.
        mActivity.startActivityForResult(intent, 101);
    }

    @OnClick(R.id.rl_ideal_type)
    public void onIdeaTypeClick() {
        EditIdealTypeActivity.startForResult(mActivity, 105);
    }

    @OnClick(R.id.tv_add_photo)
    public void onAddImageClick() {
        Bundle bundle = new Bundle();
        // albums stays null until setAlbums or a 103 result sets it, so the editor may get no
        // gallery list.
        bundle.putParcelableArrayList("gallery", albums);
        UserProfileRouter.startActivityForResult(mActivity, EditAlbumActivity.class, bundle, 103);
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void showGallery(List<AlbumBean> gallery) {
        // With no photos, the arrow shows and the add-photo icon is hidden; with any photos, it is
        // the other way round.
        mIvArrowGallery.setVisibility(gallery == null || gallery.size() == 0 ? View.VISIBLE : View.GONE);
        mIvAddPhoto.setVisibility(gallery == null || gallery.size() == 0 ? View.GONE : View.VISIBLE);
        List<AlbumBean> list = new ArrayList<AlbumBean>();
        // Only the first four photos are previewed: with six, items 0 to 3 are shown. The subList
        // is a view of the given list, not a copy.
        if (gallery != null && gallery.size() > 4) {
            list = gallery.subList(0, 4);
        } else if (gallery != null) {
            list = gallery;
        }

        galleryAdapter.setItems(list);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAlbums(ArrayList<AlbumBean> albums) {
        // Holds the full album list for the album editor, as opposed to the preview, which is cut
        // to four items.
        this.albums = albums;
    }

    @Override
    public void onUserInfoSaved(Map<String, String> userInfo, int sex, boolean isFromchooseDialog) {
        Map<String, String> userBean = new HashMap<>();
        if (!TextUtils.isEmpty(nickname)) {
            userBean.put("nickname", nickname);
            mTvNickname.setText(nickname);
        }

        // A non-null but empty signature is still stored, so clearing the bio is kept; an empty
        // nickname or birthday is skipped.
        if (signature != null) {
            userBean.put("signature", signature);
        }
        showBio(signature);

        if (!TextUtils.isEmpty(birthday)) {
            userBean.put("birthday", birthday);
            mTvBirthday.setText(birthday);

            String[] split = birthday.split("-");
            if (split.length == 3) {
                int constellation = DateUtils.getConstellationResId(Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                mTvConstellation.setText(constellation);
            }
        }

        if (sexSaved) {
            sexSaved = false;
            userBean.put("canEditSex", "false");//性别只能更改一次
        }
        //性别
        if (isFromchooseDialog) {
            this.sex = sex;
        }
        userBean.put("sex", String.valueOf(this.sex));
        mTvGender.setText(GenderFormatter.getGenderName(this.sex));
        //头像
        if (userInfo != null && !TextUtils.isEmpty(userInfo.get("headPic"))) {
            userBean.put("headPic", userInfo.get("headPic"));
            Bitmap bitmap = BitmapFactory.decodeFile((String) mIvAvatar.getTag());
            if (bitmap != null) {
                mIvAvatar.setImageBitmap(ImageTransformer.transform(bitmap));
                mIvAvatar.setTag("");
            }
        }


        // Applies every change at once, so values that UserInfoConfig later returns, such as
        // headPic below, already reflect this save.
        UserInfoConfig.getInstance().updateFromMap(userBean);

        //头像更新后更新融云缓存
        if (io.rong.imkit.RongIM.getInstance() != null) {
            if (!TextUtils.isEmpty(UserInfoConfig.getInstance().headPic)) {
                io.rong.imkit.RongIM.getInstance().refreshUserInfoCache(
                        new UserInfo(UserInfoConfig.getInstance().id,
                                nickname, Uri.parse(UserInfoConfig.getInstance().headPic)));
                io.rong.imkit.RongIM.getInstance().setCurrentUserInfo(
                        new UserInfo(UserInfoConfig.getInstance().id,
                                nickname, Uri.parse(UserInfoConfig.getInstance().headPic)));
            }
        }
    }

    @Override
    public void setResultOk() {
        // Marks the host activity's result as OK so its caller learns the profile changed.
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFullnessLoaded(String fullText) {
        // Text that is null or not a number falls back to 0; for example, "85" stores and shows
        // 85, while an empty extra shows 0.
        int full = 0;
        try {
            full = Integer.parseInt(fullText);
        } catch (Exception e) {

        }
        Logger.log("FULL-DEV", fullText);
        UserInfoConfig.getInstance().full = full;
        mTvShowPremise.setText(getString(R.string.un_complete_user_info, "" + full));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Camera photo: a successful shot with a known file goes on to the crop step; any
            // other outcome ends here.
            case ImagePicker.REQUEST_CODE_CAMERA: {
                if (cameraPhotoFile != null && resultCode == Activity.RESULT_OK) {
                    Uri cameraPhotoUri = Uri.fromFile(cameraPhotoFile);
                    if (cameraPhotoUri != null) {
                        ImagePicker.cropImage(mActivity, cameraPhotoUri);
                    }
                }
                break;
            }
            case ImagePicker.REQUEST_CODE_GALLERY: {

                // A returned Intent's image URI is passed to the same crop step as the camera
                // photo.
                if (data != null) {
                    Uri imageUri = data.getData();
                    ImagePicker.cropImage(mActivity, imageUri);
                }

                break;
            }
            case ImagePicker.REQUEST_CODE_CROP: {

                if (resultCode == Activity.RESULT_OK && data != null) {

                    String imgFile = data.getStringExtra("image_path");
                    // The cropped path is parked in the avatar view's tag so that onUserInfoSaved
                    // can decode and show it once the upload succeeds.
                    mIvAvatar.setTag(imgFile);
                    presenter.saveUserInfo(nickname, sex, signature, birthday, imgFile, false, false);
                }

                break;
            }

            case 100: {
             /*跳昵称*/
                if (resultCode == 100) {
                    // The nickname screen saves into UserInfoConfig itself, so the new value is
                    // read back from there into the field used by later saves.
                    nickname = UserInfoConfig.getInstance().nickname;
                    mTvNickname.setText(nickname);
                    setResultOk();
                    onFullnessLoaded(data.getStringExtra("extra_full"));
                }
                break;
            }
            case 101: {
              /*跳签名*/
                if (resultCode == 100) {
                    // Same read-back as the nickname, so the next save sends the new signature.
                    signature = UserInfoConfig.getInstance().signature;
                    showBio(signature);
                    setResultOk();
                    onFullnessLoaded(data.getStringExtra("extra_full"));
                }

                break;
            }
            case 103: {
                if (resultCode == Activity.RESULT_OK) {
                    // The album editor returns its full list, including entries whose status is
                    // -1, together with a new completeness value.
                    ArrayList<AlbumBean> albums = data.getParcelableArrayListExtra("albums");
                    String full = data.getStringExtra("full");
                    onFullnessLoaded(full);
                    if (albums != null) {
                        this.albums = albums;
                        // An empty list is shown as is and returns at once, which switches the
                        // arrow and add-photo icons to the empty state.
                        if (albums.isEmpty()) {
                            showGallery(this.albums);
                            return;
                        }
                        // Entries with status -1 are gathered first and removed after the loop,
                        // because removing them while iterating would throw
                        // ConcurrentModificationException.
                        List<AlbumBean> deletedBeans = new ArrayList<AlbumBean>();
                        for (AlbumBean bean : this.albums) {
                            if (bean.getStatus() == -1) {
                                deletedBeans.add(bean);
                            }
                        }
                        this.albums.removeAll(deletedBeans);
                        showGallery(this.albums);
                    }
                }
                break;
            }
            case 104: {
                // Both tag lists are redrawn, because the two tag screens share this code.
                if (resultCode == Activity.RESULT_OK) {
                    // 重新读取性格、兴趣标签
                    showPersonalityTags(UserInfoConfig.getInstance().character);
                    showInterestTags(UserInfoConfig.getInstance().interest);
                    onFullnessLoaded(data.getStringExtra("extra_full"));
                }
                break;
            }
            case 105: {
                // The ideal-type screen stores its value in UserInfoConfig, and it is read from
                // there here.
                if (resultCode == Activity.RESULT_OK) {//设置心仪类型
                    showIdealType(UserInfoConfig.getInstance().partner);
                    onFullnessLoaded(data.getStringExtra("extra_full"));
                }
            }
        }
    }

    public void showPersonalityTags(List<Tag> tags) {
        // A null list leaves the current chips in place, while an empty list clears them all.
        if (tags == null) {
            return;
        }
        mFlPersonalityTags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = createPersonalityTagView(tags.get(i).name, i);
            // Each chip is 30dp high with a 5dp margin on every side, and its width wraps the
            // text.
            int itemHeight = Utils.dip2px(30);
            int itemMargin = Utils.dip2px(5);
            int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            mFlPersonalityTags.addView(textView, layoutParams);
        }
    }

    public void showInterestTags(List<Tag> tags) {
        if (tags == null) {
            return;
        }
        mFlInterestTags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = createInterestTagView(tags.get(i).name);
            int itemHeight = Utils.dip2px(30);
            int itemMargin = Utils.dip2px(5);
            int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            mFlInterestTags.addView(textView, layoutParams);
        }
    }

    /**
     * The background depends on the tag's position: index 1 gets bg_tag_1, index 2 gets bg_tag_2,
     * and index 0 and index 3 onward get bg_tag_3. So with five tags the pattern is 3, 1, 2, 3, 3.
     */
    private TextView createPersonalityTagView(String text, int bgIndex) {
        TextView tvTag = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_personality_tag, null);
        Drawable personalityTagDrawable;
        switch (bgIndex) {
            case 1: {
                personalityTagDrawable = getResources().getDrawable(R.drawable.bg_tag_1);
                break;
            }
            case 2: {
                personalityTagDrawable = getResources().getDrawable(R.drawable.bg_tag_2);
                break;
            }
            default: {
                personalityTagDrawable = getResources().getDrawable(R.drawable.bg_tag_3);
                break;
            }
        }
        tvTag.setBackgroundDrawable(personalityTagDrawable);
        tvTag.setText(text);
        return tvTag;
    }

    private TextView createInterestTagView(String text) {
        // Interest chips all use one layout with no background chosen here, unlike personality
        // chips.
        TextView tvTag = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_tag, null);
        tvTag.setText(text);
        return tvTag;
    }
}
