package com.lormedex.feizao.family.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.model.FamilyDetailBean;

/**
 * Builds the family dialogs: a message in the top slot and the two buttons, which report to the
 * listener given here. Every dialog is shown as it is built.
 */
public class FamilyDialogBuilder {

    private final Context context;
    private final View.OnClickListener clickListener;

    public FamilyDialogBuilder(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /** 退出创建: positive leaves the page, negative stays. */
    public FamilyBaseDialog buildExitDialog() {
        return show(context.getString(R.string.family_create_exit_tip), R.string.family_create_exit, R.string.family_create_continue);
    }

    /** 确认创建: negative creates, positive cancels. */
    public FamilyBaseDialog build(FamilyDetailBean familyDetail) {
        return show(context.getString(R.string.family_create_confirm, familyDetail.familyName), R.string.cancel, R.string.create);
    }

    /** 支付创建费用: negative pays, positive cancels. */
    public FamilyBaseDialog createPayDialog(long price) {
        return show(context.getString(R.string.family_create_pay_tip, price), R.string.cancel, R.string.family_create_pay);
    }

    /** A question: positive confirms. */
    public FamilyBaseDialog createConfirmDialog(int titleRes, int positiveRes, int negativeRes) {
        return show(context.getString(titleRes), positiveRes, negativeRes);
    }

    public FamilyBaseDialog showDialog(int titleRes, int positiveRes, int negativeRes) {
        return createConfirmDialog(titleRes, positiveRes, negativeRes);
    }

    /** The outcome of joining familyName, with one button. */
    public FamilyBaseDialog createResultDialog(boolean success, String familyName) {
        return show(context.getString(success ? R.string.family_join_success : R.string.family_join_failed, familyName),
                R.string.determine, 0).hideNegativeButton();
    }

    /** A request could not be handled; showNegative adds a second button. */
    public FamilyBaseDialog createFailDialog(boolean showNegative) {
        FamilyBaseDialog dialog = show(context.getString(R.string.family_deal_failed), R.string.determine, R.string.cancel);
        return showNegative ? dialog : dialog.hideNegativeButton();
    }

    private FamilyBaseDialog show(String message, int positiveRes, int negativeRes) {
        TextView messageView = new TextView(context);
        int padding = Utils.dip2px(context, 20);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        FamilyBaseDialog dialog = new FamilyBaseDialog(context, clickListener)
                .addTopView(messageView)
                .setPositiveButton(positiveRes, 0, 0)
                .setNegativeButton(negativeRes, 0, 0);
        dialog.show();
        return dialog;
    }
}
