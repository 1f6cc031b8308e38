/*
 * A bottom sheet with two buttons that reports the chosen live type to a single listener: the
 * social button passes true and the normal button passes false.
 */
package com.lormedex.feizao.ui;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormedex.feizao.R;

/**
 * 开播前选择直播类型：交友直播（true）或普通直播（false），选择交给监听者。
 */
public class ChooseLiveTypeBottomSheetFragment extends BottomSheetDialogFragment {

    public interface OnChoiceListener {
        void onChoice(boolean isSocialLive);
    }

    private OnChoiceListener listener;

    public static ChooseLiveTypeBottomSheetFragment newInstance() {
        return new ChooseLiveTypeBottomSheetFragment();
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false until the fragment's dialog exists, and false while that dialog is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_live_type, container, false);
        view.findViewById(R.id.btn_social_live).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.btn_normal_live).setOnClickListener(v -> choose(false));
        return view;
    }

    /**
     * With no listener set, a tap does nothing, and the sheet is not dismissed here in either
     * case.
     */
    private void choose(boolean isSocialLive) {
        if (listener != null) {
            listener.onChoice(isSocialLive);
        }
    }
}
