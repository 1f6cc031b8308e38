/*
 * Shows a cancelable member action dialog whose voice and remove options depend on a role code.
 * The constructor applies the fullscreen style, sets the layout, binds the views, lets outside
 * taps and the back key cancel it, clears the window background and stores the presenter.
 * showWithRole then adjusts the options, shows the dialog and records which member the actions
 * apply to.
 */
package com.lormedex.feizao.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.family.presenter.FamilyMemberPresenter;

public class FamilyMemberEditDialog extends Dialog {

    @BindView(R.id.btn_member_dialog_uhome)
    Button mBtnMemberDialogUhome;
    @BindView(R.id.iv_line1)
    ImageView mIvLine1;
    @BindView(R.id.btn_member_dialog_voice)
    Button mBtnMemberDialogVoice;
    @BindView(R.id.iv_line2)
    ImageView mIvLine2;
    @BindView(R.id.btn_member_dialog_remove)
    Button mBtnMemberDialogRemove;
    @BindView(R.id.iv_line3)
    ImageView mIvLine3;
    @BindView(R.id.btn_member_dialog_cancel)
    Button mBtnMemberDialogCancel;

    private FamilyMemberPresenter presenter;
    private long memberId;

    public FamilyMemberEditDialog(@NonNull Context context, FamilyMemberPresenter familyMemberPresenter) {
        super(context, R.style.member_Dialog_Fullscreen);
        this.setContentView(R.layout.dialog_member_edit);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        Window window = getWindow();
        // A transparent window background means only the layout's own drawing shows, with no
        // default dialog frame around it.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.presenter = familyMemberPresenter;
    }

    public void showWithRole(int role, long memberId) {
        // Role 2 hides voice but shows remove, role 3 hides both, and any other role shows both.
        // Dividers line2 and line3 follow the voice and remove buttons so that no stray line is
        // left. line1 and the other two buttons are never changed here.
        if (2 == role) {
            mBtnMemberDialogVoice.setVisibility(View.GONE);
            mIvLine2.setVisibility(View.GONE);
            mBtnMemberDialogRemove.setVisibility(View.VISIBLE);
            mIvLine3.setVisibility(View.VISIBLE);
        } else if (3 == role) {
            mBtnMemberDialogVoice.setVisibility(View.GONE);
            mIvLine2.setVisibility(View.GONE);
            mBtnMemberDialogRemove.setVisibility(View.GONE);
            mIvLine3.setVisibility(View.GONE);
        } else {
            mBtnMemberDialogVoice.setVisibility(View.VISIBLE);
            mIvLine2.setVisibility(View.VISIBLE);
            mBtnMemberDialogRemove.setVisibility(View.VISIBLE);
            mIvLine3.setVisibility(View.VISIBLE);
        }
        show();
        this.memberId = memberId;
    }

    @OnClick({R.id.btn_member_dialog_uhome, R.id.btn_member_dialog_voice, R.id.btn_member_dialog_remove, R.id.btn_member_dialog_cancel})
    public void onViewClicked(View view) {
        // Only the voice button reaches the presenter, passing the memberId stored by
        // showWithRole, and the other buttons only close the dialog. Every click, whatever its id,
        // dismisses the dialog afterwards.
        switch (view.getId()) {
            case R.id.btn_member_dialog_uhome:
                break;
            case R.id.btn_member_dialog_voice:
                presenter.switchVoice(memberId);
                break;
            case R.id.btn_member_dialog_remove:
                break;
            case R.id.btn_member_dialog_cancel:
                break;
        }
        this.dismiss();
    }
}
