/*
 * Shows one family's details and lets the viewer act on it: apply to join, accept or reject an
 * invite, open the member list, change the header background, or open the settings dialog. The
 * family id and optional invite id come from the launching intent. initData shows a progress
 * dialog and asks FamilyDetailPresenter to load the family; the presenter returns the data through
 * showFamilyDetail, and the results of join or invite actions through familyDealRequestSucc and
 * familyDealRequestFail. The loaded FamilyDetailBean is kept in a field, and the click handlers
 * read it, so most of them do nothing until the first load has finished.
 */
package com.lormedex.feizao.family.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.adapter.FamilyDetailMemberAdapter;
import com.lormedex.feizao.family.dialog.FamilyBaseDialog;
import com.lormedex.feizao.family.dialog.FamilyDetailSettingDialog;
import com.lormedex.feizao.family.dialog.FamilyDialogBuilder;
import com.lormedex.feizao.family.model.FamilyDetailBean;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.family.presenter.FamilyDetailPresenter;
import com.lormedex.feizao.family.presenter.FamilyInfoPresenter;
import com.lormedex.feizao.family.presenter.contract.FamilyDealCallback;
import com.lormedex.feizao.family.presenter.contract.FamilyDetailView;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.HorizontalListView;
import com.lormedex.feizao.user.act.PersonInfoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 家族详情页
 */
public class FamilyDetailActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, FamilyDetailView, FamilyDealCallback {
    private static final String TAG = FamilyDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys read in initData; start and startWithInvite write them, and only
     * startWithInvite adds the invite id.
     */
    public static final String FAMILY_ID_EXTRA_KEY = "EXTRA_FAMILY_ID";
    public static final String INVITE_ID_EXTRA_KEY = "EXTRA_FAMILY_INVITE_ID";
    /**
     * A failed deal request with this code opens the fail dialog instead of a toast.
     */
    public static final int ERROR_CODE_DIALOG_REQUIRED = 160;

    private String familyId;
    /**
     * Is -1 when the activity was opened without an invite; several branches test inviteId > 0 or
     * inviteId != -1 to tell the invite flow apart.
     */
    private long inviteId;//邀请Id
    /**
     * Null until showFamilyDetail runs with a non-null bean; the click handlers guard on it before
     * reading position, owner or ids.
     */
    FamilyDetailBean familyDetail;
    private FamilyInfoPresenter infoPresenter;
    /**
     * Rebuilt on every showFamilyDetail call from the current position and invite id, so it stays
     * null until the first load finishes.
     */
    FamilyDetailSettingDialog settingDialog;
    private FamilyDetailMemberAdapter memberAdapter;
    private FamilyDetailPresenter detailPresenter;
    private FamilyDialogBuilder dialogBuilder;

    /**
     * Both dialogs are stored so the shared dialogClickListener can tell which one is open; the
     * listener sets them back to null once dismissed.
     */
    private FamilyBaseDialog dealSuccessDialog;// 处理流程操作成功提示弹窗
    private FamilyBaseDialog inviteRejectDialog;// 邀请拒绝二次确认
    FamilyBaseDialog inviteFailDialog;// 处理失败提示弹窗
    private AlertDialog progressDialog;

    @BindView(R.id.hlv_member)
    HorizontalListView mHlvMember;
    @BindView(R.id.iv_family_head)
    ImageView mIvFamilyHead;
    @BindView(R.id.iv_family_head_bg)
    ImageView mIvFamilyHeadBg;
    @BindView(R.id.iv_family_leader_level)
    ImageView mIvFamilyLeaderLevel;
    @BindView(R.id.tv_family_name)
    TextView mTvFamilyName;
    @BindView(R.id.tv_family_leader)
    TextView mTvFamilyLeader;
    @BindView(R.id.tv_family_leader_name)
    TextView mTvFamilyLeaderName;
    @BindView(R.id.tv_family_m)
    TextView mTvFamilyM;
    @BindView(R.id.btn_family_level)
    Button mBtnFamilyLevel;
    @BindView(R.id.iv_family_medal)
    ImageView mIvFamilyMedal;
    @BindView(R.id.tv_family_type)
    TextView mTvFamilyType;
    @BindView(R.id.btn_family_type)
    Button mBtnFamilyType;
    @BindView(R.id.tv_family_anchor)
    TextView mTvFamilyAnchor;
    @BindView(R.id.tv_family_anchor_name)
    TextView mTvFamilyAnchorName;
    @BindView(R.id.iv_family_anchor_level)
    ImageView mIvFamilyAnchorLevel;
    @BindView(R.id.tv_family_manifesto)
    TextView mTvFamilyManifasto;
    @BindView(R.id.tv_family_ma)
    TextView mTvFamilyMa;
    @BindView(R.id.tv_family_member)
    TextView mTvFamilyMember;
    @BindView(R.id.tv_family_level_n)
    TextView mTvFamilyLevelN;
    @BindView(R.id.btn_join)
    Button mBtnJoin;
    @BindView(R.id.btn_reject)
    Button mBtnReject;
    @BindView(R.id.ry_family_leader)
    RelativeLayout mRyFamilyLeader;
    @BindView(R.id.ry_family_anchor)
    RelativeLayout mRyFamilyAnchor;
    @BindView(R.id.ry_family_level)
    RelativeLayout mRyFamilyLevel;
    @BindView(R.id.ry_family_manifesto)
    RelativeLayout mRyFamilyManifasto;
    @BindView(R.id.tv_join_msg)
    TextView mTvJoinMsg;
    @BindView(R.id.iv_line)
    View mTvLine;
    @BindView(R.id.ry_setting)
    RelativeLayout mRySetting;
    @BindView(R.id.ry_back)
    RelativeLayout mRyBack;

    /**
     * One listener shared by every dialog that dialogBuilder creates, so it works out which dialog
     * was clicked from which field is non-null rather than from the dialog itself.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.family_dialog_btn_positive:// 弹窗确定按钮
                    if (dealSuccessDialog != null) {
                        dealSuccessDialog.dismiss();
                        dealSuccessDialog = null;
                    }
                    // 邀请拒绝二次确认
                    if (inviteRejectDialog != null && inviteId > 0) {
                        inviteRejectDialog.dismiss();
                        inviteRejectDialog = null;
                        detailPresenter.dealFamilyRequest(FamilyDetailPresenter.TYPE_INVITE, 2);
                    }
                    break;
                case R.id.family_dialog_btn_negative:// 弹窗取消按钮
                    if (inviteRejectDialog != null) {
                        inviteRejectDialog.dismiss();
                        inviteRejectDialog = null;
                    }
                    if (dealSuccessDialog != null) {
                        dealSuccessDialog.dismiss();
                        dealSuccessDialog = null;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_detail;
    }

    @Override
    public void initWidgets() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setEventsListeners() {
        mHlvMember.setOnItemClickListener(this);
    }


    /**
     * Returns null until initData has created the presenter.
     */
    public FamilyInfoPresenter getPresenter() {
        return infoPresenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If no invite extra is present, getLongExtra returns the -1 default.
        familyId = getIntent().getStringExtra(FAMILY_ID_EXTRA_KEY);
        inviteId = getIntent().getLongExtra(INVITE_ID_EXTRA_KEY, -1);
        // dialogClickListener is a field initializer, so it already exists when the builder is
        // created here.
        dialogBuilder = new FamilyDialogBuilder(this, dialogClickListener);
        Logger.d(TAG, "initData mFamilyId : " + familyId + "   mInviteId： " + inviteId);
        detailPresenter = new FamilyDetailPresenter(this, this);
        infoPresenter = new FamilyInfoPresenter(this);
        // The progress dialog is dismissed at the start of showFamilyDetail, which this load call
        // leads to.
        progressDialog = Utils.showProgress(this);
        detailPresenter.loadFamilyDetail();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void showFamilyDetail(FamilyDetailBean familyDetail) {
        // The dismiss comes before the null check, so a failed load that hands back null still
        // clears the spinner.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (familyDetail == null) {
            return;
        }

        // 游客或通过邀请进入时隐藏设置
        if (familyDetail.position == 0 || inviteId != -1) {
            mRySetting.setVisibility(View.GONE);
        }
        this.familyDetail = familyDetail;
        mTvFamilyName.setText(familyDetail.familyName);
        mTvFamilyLeaderName.setText(familyDetail.ownerName);
        ImageLoader.getInstance().displayImage(mActivity, mIvFamilyLeaderLevel, Utils.getLevelImageResourceUri("userlevel_", familyDetail.ownerLevel));
        ImageLoader.getInstance().displayImageWithDefaults(mActivity, mIvFamilyHeadBg, familyDetail.bgImg, R.drawable.bg_fan_detail_head, 0);
        ImageLoader.getInstance().loadImage(mActivity, mIvFamilyHead, familyDetail.logo);
        // The head view's tag keeps the logo URL for onClickFamilyHead; an empty logo clears the
        // tag, so tapping the head then does nothing.
        if (TextUtils.isEmpty(familyDetail.logo)) {
            mIvFamilyHead.setTag(null);
        } else {
            mIvFamilyHead.setTag(familyDetail.logo);
        }
        // The medal URL is the configured base path with the family's medal value appended, and
        // both default-image arguments are 0.
        ImageLoader.getInstance().displayImageWithDefaults(mActivity, mIvFamilyMedal, AppConfig.getInstance().usermodel_base + familyDetail.familyMedal, 0, 0);
        // For example, level 3 is shown as "LV 3".
        mBtnFamilyLevel.setText("LV " + familyDetail.level);
        // 1:跑商 2:创星
        if (1 == familyDetail.type) {
            mRyFamilyAnchor.setVisibility(View.GONE);
            mBtnJoin.setVisibility(View.GONE);
            mBtnFamilyType.setBackgroundResource(R.drawable.icon_paosao);
        } else if (2 == familyDetail.type) {
            mBtnFamilyType.setBackgroundResource(R.drawable.icon_zaoxing);
            mRyFamilyAnchor.setVisibility(View.VISIBLE);
            mTvFamilyAnchorName.setText(familyDetail.moderatorName);
            ImageLoader.getInstance().displayImage(mActivity, mIvFamilyAnchorLevel, Utils.getLevelImageResourceUri("user_anchor_", familyDetail.moderatorLevel));
        }
        if (TextUtils.isEmpty(familyDetail.announcement)) {
            mTvFamilyManifasto.setVisibility(View.GONE);
        } else {
            mTvFamilyManifasto.setVisibility(View.VISIBLE);
            mTvFamilyManifasto.setText(familyDetail.announcement);
        }
        // Shown as current over total; for example 12 members out of 50 gives "12/50".
        mTvFamilyMember.setText(familyDetail.currentNum + "/" + familyDetail.totalNum);
        // 申请加入文案
        String joinMsg = getString(2 == familyDetail.type ? R.string.family_detail_join_msg_for_star : R.string.family_detail_join_msg_for_running);
        SpannableString spannableJoinMsg = new SpannableString(joinMsg);
        // The clickable part covers characters 0 to 15, so both join-message string resources must
        // be at least 15 characters long, or setSpan throws. Tapping that part behaves exactly
        // like pressing the join button.
        spannableJoinMsg.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(FamilyDetailActivity.this.mActivity, R.color.a_text_color_ff0071));// 字体颜色
                ds.setUnderlineText(false); // 无下划线
            }

            @Override
            public void onClick(View widget) {
                onClickFamilyJoin();
            }
        }, 0, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mTvJoinMsg.setText(spannableJoinMsg);
        //去除点击文字背景色
        mTvJoinMsg.setHighlightColor(0);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        mTvJoinMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // Status 0 shows the join prompt whatever the position. For type 1 only the text link is
        // offered, and for type 2 the join button is offered as well.
        if (familyDetail.status == 0) {
            mTvJoinMsg.setVisibility(View.VISIBLE);
            if (1 == familyDetail.type) {// 1:跑商
                mBtnJoin.setVisibility(View.GONE);
                mBtnReject.setVisibility(View.GONE);
            } else if (2 == familyDetail.type) {// 2:创星
                mBtnReject.setVisibility(View.GONE);
                mBtnJoin.setVisibility(View.VISIBLE);
                mBtnJoin.setText(getString(R.string.family_detail_join));
            }
        } else {
            // Leaders and voice members see an invite button in place of join or reject.
            if (FamilyMemberBean.POSITION_LEADER == familyDetail.position || FamilyMemberBean.POSITION_VOICE == familyDetail.position) { // 已经加入该家族
                mTvJoinMsg.setVisibility(View.GONE);
                mBtnReject.setVisibility(View.GONE);
                mBtnJoin.setVisibility(View.VISIBLE);
                mBtnJoin.setText(getString(R.string.family_detail_invite));
            } else if (familyDetail.position == 0) {// 游客
                // 当前用户在没有家族的情况下
                if (UserInfoConfig.getInstance().familyId == 0) {
                    // Statuses 4 and 6 get the same join prompt as status 0. The invite-result
                    // branches below apply only when the page was opened with a positive invite
                    // id.
                    if (4 == familyDetail.status
                            || 0 == familyDetail.status
                            || 6 == familyDetail.status
                            ) {
                        mTvJoinMsg.setVisibility(View.VISIBLE);
                        if (1 == familyDetail.type) {// 1:跑商
                            mBtnJoin.setVisibility(View.GONE);
                            mBtnReject.setVisibility(View.GONE);
                        } else if (2 == familyDetail.type) {// 2:创星
                            mBtnReject.setVisibility(View.GONE);
                            mBtnJoin.setVisibility(View.VISIBLE);
                            mBtnJoin.setText(getString(R.string.family_detail_join));
                        }
                    } else if (8 == familyDetail.status && inviteId > 0) {// 已经邀请未处理
                        mTvJoinMsg.setVisibility(View.GONE);
                        mBtnReject.setVisibility(View.VISIBLE);
                        mBtnJoin.setVisibility(View.VISIBLE);
                        mBtnJoin.setText(R.string.family_detail_accept);
                    } else if (10 == familyDetail.status && inviteId > 0) {// 已经拒绝
                        mTvJoinMsg.setVisibility(View.GONE);
                        mBtnJoin.setVisibility(View.VISIBLE);
                        mBtnJoin.setText(R.string.family_detail_result_reject);
                        // The button is kept visible as a grey, non-clickable label that shows the
                        // result. The same pattern is used in familyDealRequestSucc.
                        mBtnJoin.setClickable(false);
                        mBtnJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.a_text_color_dcdcdc));
                    } else if (1 == familyDetail.status && inviteId > 0) {// 已经接受
                        mTvJoinMsg.setVisibility(View.GONE);
                        mBtnJoin.setVisibility(View.VISIBLE);
                        mBtnJoin.setText(R.string.family_detail_result_accept);
                        mBtnJoin.setClickable(false);
                        mBtnJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.a_text_color_dcdcdc));
                    }
                }
            } else {
                mTvJoinMsg.setVisibility(View.GONE);
                mBtnJoin.setVisibility(View.GONE);
                mBtnReject.setVisibility(View.GONE);
            }
        }
        // Both the dialog and the adapter are built again on each load, so a reload after the
        // member list returns picks up a new position and new members.
        settingDialog = new FamilyDetailSettingDialog(this, detailPresenter, familyDetail.position, inviteId);
        memberAdapter = new FamilyDetailMemberAdapter(this, familyDetail.members);
        mHlvMember.setAdapter(memberAdapter);
    }

    @Override
    public String getFamilyId() {
        return familyId;
    }

    @Override
    public long getInviteId() {
        return inviteId;
    }

    @Override
    public void closeActivity() {
        finish();
    }


    /**
     * 家族头像点击事件
     */
    @OnClick(R.id.iv_family_head)
    void onClickFamilyHead() {
        // Reads the logo URL that showFamilyDetail stored in the tag, and opens the image browser
        // on a list holding just that URL, starting at index 0.
        Object headTag = mIvFamilyHead.getTag();
        String headImage = headTag == null ? null : String.valueOf(headTag);
        if (!TextUtils.isEmpty(headImage)) {
            List<String> list = new ArrayList<String>();
            list.add(headImage);
            ActivityNavigator.openImageBrowser(mActivity, 0, list);
        }
    }

    /**
     * 家族团长点击事件
     */
    @OnClick(R.id.ry_family_leader)
    void onClickFamilyLeader() {
        // The leader's profile opens only when an owner id is present.
        if (familyDetail != null && !TextUtils.isEmpty(familyDetail.owner)) {
            PersonInfoActivity.start(this, familyDetail.owner);
        }
    }

    /**
     * 家族主播点击事件
     */
    @OnClick(R.id.ry_family_anchor)
    void onClickFamilyAnchor() {
        // The anchor row is only visible for type 2 families, and the profile opens only when mid
        // is non-empty.
        if (familyDetail != null && !TextUtils.isEmpty(familyDetail.mid)) {
            PersonInfoActivity.start(this, familyDetail.mid);
        }
    }

    /**
     * 家族等级点击事件
     */
    @OnClick(R.id.ry_family_level)
    void onClickFamilyLevel() {
        if (familyDetail != null && familyDetail.familyId > 0) {
            // The family's numeric id is appended to the family-level page URL; for example, id
            // 123 is added after the base URL. The string familyId from the intent is not used
            // here.
            UrlActivity.start(this, ResourceUtils.getUrl(ResourceUtils.FAMILY_LEVEL) + familyDetail.familyId);
        }
    }

    /**
     * 申请加入点击事件
     */
    @OnClick(R.id.btn_join)
    void onClickFamilyJoin() {
        // Reached both from the button and from the clickable span in the join message; the
        // presenter decides what the click means.
        detailPresenter.handleJoinClick();
    }

    /**
     * 拒绝点击事件
     */
    @OnClick(R.id.btn_reject)
    void onClickFamilyReject() {
        // Keeps the confirm dialog in inviteRejectDialog, because dialogClickListener uses that
        // field to recognise the reject confirmation and send the reject.
        inviteRejectDialog = dialogBuilder.createConfirmDialog(R.string.family_invite_reject_title, R.string.determine, R.string.family_info_cancel_no);
    }

    /**
     * Set when the camera option is chosen in showHeadPickerSheet, and read when the camera result
     * comes back.
     */
    private File cameraFile;
    /**
     * Request code for the member list; a RESULT_OK reply reloads the family detail.
     */
    public static final int REQUEST_MEMBER_LIST = 0x3001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image flow runs in two steps: a gallery or camera result starts a crop, and the crop
        // result triggers the upload.
        switch (requestCode) {
            case ImagePicker.REQUEST_CODE_GALLERY:// 选取图片后裁剪
                // Gallery results do not check resultCode; a cancelled pick with data left null is
                // skipped by the null check.
                if (data != null) {
                    ImagePicker.cropImage(this, data.getData());
                }
                break;
            case ImagePicker.REQUEST_CODE_CROP:// 图片剪裁完成回调
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped file path is stored on the background view's tag and passed to
                    // the presenter together with that view for the upload.
                    headImagePath = data.getStringExtra("image_path");
                    mIvFamilyHeadBg.setTag(headImagePath);
                    detailPresenter.uploadHeadBackground(headImagePath, mIvFamilyHeadBg);
                }
                break;
            case ImagePicker.REQUEST_CODE_CAMERA:// 拍照后裁剪
                // Without a file from takePhoto, or on a cancelled capture, nothing is cropped.
                if (cameraFile != null && resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(cameraFile);
                    if (uri != null) {
                        ImagePicker.cropImage(mActivity, uri);
                    }
                }
                break;
            case REQUEST_MEMBER_LIST:
                Logger.d(TAG, "onActivityResult resultCode---- " + resultCode);
                if (resultCode == RESULT_OK) {
                    detailPresenter.reloadFamilyDetail();
                }
                break;
        }
    }

    private String pendingImagePath;
    private String headImagePath;//需要修改的头像背景路径
    private ActionSheetDialog actionSheet;

    @OnClick({R.id.iv_family_head_bg, R.id.ry_member, R.id.ry_back, R.id.ry_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_family_head_bg:
                // Only leaders and voice members may change the header background.
                if (familyDetail != null && (FamilyMemberBean.POSITION_LEADER == familyDetail.position || FamilyMemberBean.POSITION_VOICE == familyDetail.position)) {
                    showHeadPickerSheet();
                }
                break;
            case R.id.ry_member:
                if (familyDetail != null) {
                    FamilyMemberListActivity.startForResult(this, familyId, familyDetail.position, REQUEST_MEMBER_LIST);
                }
                break;

            case R.id.ry_back:
                finish();
                break;
            case R.id.ry_setting:
                // settingDialog is null until the first load, and the isShowing check stops the
                // dialog being shown twice.
                if (settingDialog != null && !settingDialog.isShowing()) {
                    settingDialog.show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on any member opens the full member list; it does not open that member's own page.
        FamilyMemberListActivity.startForResult(this, familyId, familyDetail.position, REQUEST_MEMBER_LIST);
    }

    @Override
    public void familyDealRequestSucc(int requestId, int result) {
        // Result 2 is the reject value sent from dialogClickListener. The buttons become a
        // disabled grey label so the invite cannot be handled again.
        if (result == 2) {// 拒绝后隐藏操作按钮
            mTvJoinMsg.setVisibility(View.GONE);
            mBtnJoin.setVisibility(View.VISIBLE);
            mBtnReject.setVisibility(View.GONE);
            mBtnJoin.setText(R.string.family_detail_result_reject);
            mBtnJoin.setClickable(false);  //按钮不可点击
            mBtnJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.a_text_color_dcdcdc));
        } else if (result == FamilyDetailPresenter.RESULT_ACCEPT) {
            // The success dialog uses the loaded family's name, and its buttons are handled by
            // dialogClickListener.
            dealSuccessDialog = dialogBuilder.createResultDialog(true, familyDetail.familyName);
            mTvJoinMsg.setVisibility(View.GONE);
            mBtnJoin.setVisibility(View.VISIBLE);
            mBtnReject.setVisibility(View.GONE);
            mBtnJoin.setText(R.string.family_detail_result_accept);
            mBtnJoin.setClickable(false);  //已加入家族，按钮不可点击
            mBtnJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.a_text_color_dcdcdc));
        }
    }

    @Override
    public void familyDealRequestFail(int code, String msg) {
        if (ERROR_CODE_DIALOG_REQUIRED == code) {
            // Built lazily with its own listener that only dismisses it, then reused on later
            // failures.
            if (inviteFailDialog == null) {
                inviteFailDialog = new FamilyDialogBuilder(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteFailDialog.dismiss();
                    }
                }).createFailDialog(false);

            }
            inviteFailDialog.show();
        } else {
            // For every other code, the message from the failure is shown as a toast.
            ToastUtils.show(msg);
        }
    }


    /**
     * 头像背景选择拍照或者相册
     */
    private void showHeadPickerSheet() {
        // Both choices return through onActivityResult: the camera path uses the cameraFile kept
        // here, and the gallery path uses the returned data.
        actionSheet = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                cameraFile = ImagePicker.takePhoto(mActivity);
                            }
                        })
                .addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                ImagePicker.pickFromGallery(mActivity);
                            }
                        });
        actionSheet.show();
    }

    /**
     * 进入家族详情页
     */
    public static void start(Context starter, String familyId) {
        // With no invite id, initData falls back to -1, so the page opens in normal mode and, if
        // the viewer's position is not 0, the settings row is left visible.
        Intent intent = new Intent(starter, FamilyDetailActivity.class);
        intent.putExtra(FAMILY_ID_EXTRA_KEY, familyId);
        starter.startActivity(intent);
    }

    /**
     * 进入家族详情页处理邀请流程
     */
    public static void startWithInvite(Fragment fragment, String familyId, long inviteId) {
        // The intent is built from the fragment's context and started through the fragment, so the
        // invite id reaches initData and the invite flow applies.
        Intent intent = new Intent(fragment.getContext(), FamilyDetailActivity.class);
        intent.putExtra(FAMILY_ID_EXTRA_KEY, familyId);
        intent.putExtra(INVITE_ID_EXTRA_KEY, inviteId);
        fragment.startActivity(intent);
    }
}
