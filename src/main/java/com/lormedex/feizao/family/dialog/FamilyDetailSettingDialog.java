/*
 * Shows a narrow settings menu pinned to the top right of the screen, with invite, edit and exit
 * entries trimmed to fit the user's identity code. The main constructor positions the window, sets
 * the layout, binds the views and stores the presenter. A tap either opens the ID search screen
 * for the presenter's family or calls the presenter's editFamily or exitFamily.
 */
package com.lormedex.feizao.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.presenter.FamilyDetailPresenter;
import com.lormedex.feizao.user.act.UserSearchByIDActivity;

public class FamilyDetailSettingDialog extends Dialog {

    @BindView(R.id.tv_invite_family)
    TextView tvInviteFamily;
    @BindView(R.id.iv_setting_line)
    ImageView ivSettingLine;
    @BindView(R.id.tv_edit_family)
    TextView tvEditFamily;
    @BindView(R.id.iv_setting_line2)
    ImageView ivSettingLine2;
    @BindView(R.id.tv_exit_family)
    TextView tvExitFamily;

    FamilyDetailPresenter presenter;
    private long familyId;

    public FamilyDetailSettingDialog(@NonNull Context context, FamilyDetailPresenter presenter, int identity, long familyId) {
        super(context, R.style.family_detail_dialog);

        // The window attributes are set before the content view: gravity RIGHT|TOP anchors the
        // menu, and the 170 dp width goes through Utils.dip2px to become pixels for the device.
        Window window = getWindow();
        WindowManager.LayoutParams attributes;
        attributes = window.getAttributes();
        attributes.gravity = Gravity.RIGHT | Gravity.TOP;
        attributes.width = Utils.dip2px(context, 170);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);


        setContentView(R.layout.view_family_detail_setting);
        ButterKnife.bind(this);

        this.presenter = presenter;
        // Identity 1 keeps invite and edit. Identity 3 or 0 leaves only the exit entry visible.
        // Any other value keeps all three entries and both dividers.
        if (1 == identity) {//隐藏退出家族
            ivSettingLine2.setVisibility(View.GONE);
            tvExitFamily.setVisibility(View.GONE);

        } else if (3 == identity || 0 == identity) { //隐藏‘邀请成员’和‘修改家族信息’
            tvInviteFamily.setVisibility(View.GONE);
            ivSettingLine.setVisibility(View.GONE);
            tvEditFamily.setVisibility(View.GONE);
            ivSettingLine2.setVisibility(View.GONE);
        }

    }

    public FamilyDetailSettingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected FamilyDetailSettingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @OnClick({R.id.tv_invite_family, R.id.tv_edit_family, R.id.tv_exit_family})
    public void onViewClicked(View view) {
        // Each of the three handled ids dismisses the menu after its action has been started, and
        // any other id leaves the menu open.
        switch (view.getId()) {
            case R.id.tv_invite_family:
                UserSearchByIDActivity.start(getContext(), presenter.familyDetail.getFamilyId());
                dismiss();
                break;
            case R.id.tv_edit_family:
                presenter.editFamily();
                dismiss();
                break;
            case R.id.tv_exit_family:
                presenter.exitFamily();
                dismiss();
                break;
            default:
                break;
        }
    }
}
