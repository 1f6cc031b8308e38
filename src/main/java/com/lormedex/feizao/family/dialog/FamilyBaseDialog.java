/*
 * Provides a two-button dialog with an empty top area that callers fill and style through chained
 * setters. The listener constructor applies the base_dialog style, sets the layout, binds the
 * views and then gives both buttons one shared listener, so that listener has to tell the buttons
 * apart by id. The theme-only constructor skips the layout and the binding, so only the listener
 * constructor produces usable button fields.
 */
package com.lormedex.feizao.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;

public class FamilyBaseDialog extends Dialog {

    protected Context context;
    protected View.OnClickListener clickListener;

    @BindView(R.id.family_dialog_btn_positive)
    Button mBtnPositive;
    @BindView(R.id.family_dialog_btn_negative)
    Button mBtnNegative;
    @BindView(R.id.family_dialog_top_layout)
    FrameLayout mTopLayout;

    public FamilyBaseDialog(@NonNull Context context, View.OnClickListener clickListener) {
        this(context, R.style.base_dialog);
        this.context = context;
        this.clickListener = clickListener;

        // The layout must be set before ButterKnife.bind, which finds the annotated views in it.
        // Binding must come before bindClickListeners, which uses the buttons.
        setContentView(R.layout.dialog_family_layout);
        ButterKnife.bind(this);
        bindClickListeners();
    }

    public FamilyBaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call adds another child to the top FrameLayout rather than replacing the existing one,
     * and it returns this so calls can be chained.
     */
    public FamilyBaseDialog addTopView(View topView) {
        mTopLayout.addView(topView);
        return this;
    }

    protected void bindClickListeners() {
        mBtnPositive.setOnClickListener(clickListener);
        mBtnNegative.setOnClickListener(clickListener);
    }

    /**
     * Each argument is applied only when it is greater than zero, so passing 0 keeps the layout's
     * own text, background or color. For example, setPositiveButton(someStringId, 0, 0) changes
     * only the text.
     */
    public FamilyBaseDialog setPositiveButton(int strResId, int drawableResId, int colorResId) {
        if (strResId > 0) {
            mBtnPositive.setText(strResId);
        }
        if(drawableResId > 0){
            mBtnPositive.setBackgroundResource(drawableResId);
        }
        if (colorResId > 0) {
            mBtnPositive.setTextColor(getContext().getResources().getColorStateList(colorResId));
        }
        return this;
    }

    public FamilyBaseDialog setNegativeButton(int strResId, int drawableResId, int colorResId) {
        if (strResId > 0) {
            mBtnNegative.setText(strResId);
        }
        if(drawableResId > 0){
            mBtnNegative.setBackgroundResource(drawableResId);
        }
        if (colorResId > 0) {
            mBtnNegative.setTextColor(getContext().getResources().getColorStateList(colorResId));
        }
        return this;
    }

    public FamilyBaseDialog hideNegativeButton() {
        mBtnNegative.setVisibility(View.GONE);
        return this;
    }

    public FamilyBaseDialog hidePositiveButton() {
        mBtnPositive.setVisibility(View.GONE);
        return this;
    }
}
