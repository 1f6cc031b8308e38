/*
 * Shows two seek bars, preset from the stored whitening and smoothing levels, and an apply button.
 * Each bar saves its level through UserInfoConfig when the finger lifts; the button closes the
 * sheet and then calls onApply.
 */
package com.lormedex.feizao.ui;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 观众申请连麦前调美颜（美白、磨皮，存进 UserInfoConfig，上麦后的推流按它美颜），
 * 点“申请连麦”关闭并交给 onApply。
 */
public class SocialLiveBeautyBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * This is held in a field rather than in the fragment arguments, so an instance not built by
     * newInstance has none, and the apply button then only closes the sheet.
     */
    private Function0<Unit> onApply;

    public static SocialLiveBeautyBottomSheetFragment newInstance(Function0<Unit> onApply) {
        SocialLiveBeautyBottomSheetFragment fragment = new SocialLiveBeautyBottomSheetFragment();
        fragment.onApply = onApply;
        return fragment;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_social_live_beauty, container, false);
        SeekBar white = view.findViewById(R.id.sb_white);
        SeekBar beauty = view.findViewById(R.id.sb_beauty);
        // Presetting the progress saves nothing, since the listeners act only when a drag ends.
        white.setProgress(UserInfoConfig.getInstance().txWhiteLevel);
        beauty.setProgress(UserInfoConfig.getInstance().txBeautyLevel);
        white.setOnSeekBarChangeListener(new LevelListener(true));
        beauty.setOnSeekBarChangeListener(new LevelListener(false));
        view.findViewById(R.id.btn_apply_link).setOnClickListener(v -> {
            dismiss();
            if (onApply != null) {
                onApply.invoke();
            }
        });
        return view;
    }

    /**
     * One class serves both bars; the white flag picks which level a finished drag updates.
     */
    private static class LevelListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean white;

        LevelListener(boolean white) {
            this.white = white;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Saving only on stop tracking gives one write per drag instead of one per progress
            // step.
            if (white) {
                UserInfoConfig.getInstance().updateWhiteLevel(seekBar.getProgress());
            } else {
                UserInfoConfig.getInstance().updateBeautyLevel(seekBar.getProgress());
            }
        }
    }
}
