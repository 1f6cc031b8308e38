/*
 * Bottom dialog for the streamer's picture settings. onCreateView builds one filter item per index
 * of the three parallel arrays and marks as selected the one that equals the filter saved in
 * UserInfoConfig. A chosen filter goes to the listener as a 1x1 bitmap of its color together with
 * its type. The beauty section shows only when newInstance got true; its four seek bars start at
 * the saved levels and report a user's drags as category 1 to 4 with the new progress. The dialog
 * writes nothing back to the config itself.
 */
package com.lormedex.feizao.live.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.itembinder.ZegoFilterItemBinder;
import com.lormedex.feizao.live.model.ZegoFilterData;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 主播的美颜滤镜面板：滤镜列表 + 美白、磨皮、大眼、瘦脸（1~4）
 */
public class LiveFilterDialog extends DialogFragment {

    /** Zego 滤镜类型（原图、浪漫、清新、光晕、怀旧、蓝调）及名称、图标（纯色） */
    private static final int[] FILTER_TYPES = {0, 9, 8, 10, 3, 11};
    /**
     * FILTER_TYPES, FILTER_NAMES and FILTER_ICONS are read with the same index, so they must keep
     * the same length and order.
     */
    private static final int[] FILTER_NAMES = {R.string.filter_none, R.string.filter_romantic, R.string.filter_fresh,
            R.string.filter_halo, R.string.filter_old, R.string.filter_blue};
    private static final int[] FILTER_ICONS = {R.color.filter_none, R.color.filter_romantic, R.color.filter_fresh,
            R.color.filter_halo, R.color.filter_old, R.color.filter_blue};
    /**
     * The order sets the category, from index 0 (white) as category 1 to index 3 (face) as
     * category 4. It must match the levels array built in onCreateView.
     */
    private static final int[] SEEK_BAR_IDS = {R.id.sb_white, R.id.sb_beauty, R.id.sb_big_eye, R.id.sb_face};

    private OnFilterChangeListener listener;

    public static LiveFilterDialog newInstance(boolean showBeauty) {
        LiveFilterDialog dialog = new LiveFilterDialog();
        Bundle args = new Bundle();
        args.putBoolean("show_beauty", showBeauty);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_live_filter, container, false);
        UserInfoConfig config = UserInfoConfig.getInstance();
        Items items = new Items();
        for (int i = 0; i < FILTER_TYPES.length; i++) {
            ZegoFilterData data = new ZegoFilterData();
            data.type = FILTER_TYPES[i];
            data.nameId = FILTER_NAMES[i];
            data.resId = FILTER_ICONS[i];
            // Selection comes from the saved filter type, so only an item with that exact type
            // starts out selected.
            data.isSelected = data.type == config.zegoFilter;
            items.add(data);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // The binder gets the same items list, and the callback redraws every row before telling
        // the listener.
        adapter.register(ZegoFilterData.class, new ZegoFilterItemBinder(items, filter -> {
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // The bitmap passed for the filter is a single pixel filled with its color
                // resource.
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(ContextCompat.getColor(requireContext(), filter.resId));
                listener.onFilterSelected(bitmap, filter.type);
            }
        }));
        RecyclerView filterList = root.findViewById(R.id.rv_filter);
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(adapter);

        // Precondition: made through newInstance. The flag only shows or hides the beauty section,
        // and the seek bars are wired either way.
        root.findViewById(R.id.ll_beauty).setVisibility(getArguments().getBoolean("show_beauty") ? View.VISIBLE : View.GONE);
        int[] levels = {config.txWhiteLevel, config.txBeautyLevel, config.txBigEyeLevel, config.txFaceLevel};
        for (int i = 0; i < SEEK_BAR_IDS.length; i++) {
            // Index plus one, captured by the listener; for example, the third bar reports
            // category 3.
            final int category = i + 1;
            SeekBar seekBar = root.findViewById(SEEK_BAR_IDS[i]);
            seekBar.setProgress(levels[i]);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Checking fromUser ignores the setProgress call above, so opening the dialog
                    // reports nothing.
                    if (fromUser && listener != null) {
                        listener.onBeautyLevelChanged(category, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Done in onStart, once the dialog's window exists: full width, height from the content,
        // and pinned to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public interface OnFilterChangeListener {
        void onFilterSelected(Bitmap bitmap, int index);

        void onEffectSelected(String id);

        void onBeautyLevelChanged(int category, int progress);
    }
}
