/*
 * Builds a bottom-sheet menu at view creation. The items come from the arguments Bundle that
 * newInstance fills, and the menu type is set when each item is added. onCreateView inflates the
 * sheet, keeps its item container, then calls addItems, which subclasses override to add their own
 * items through addItem and addEffectItem. Each item's click dismisses the sheet first and then
 * reports its type to the single listener, if one is set. The items are built once from the
 * arguments and the current config flag, so they do not change while the sheet is open.
 */
package com.lormedex.feizao.live.ui;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;

/**
 * 社交房主播的设置菜单：美颜滤镜、翻转摄像头、开关摄像头、闪光灯、特效开关，主持人另有分享。
 * 点一项先关闭菜单，再把该项的类型交给 OnMenuClickListener。子类在 addItems 里换成自己的菜单项。
 */
public class SocialLiveMenuDialog extends BottomSheetDialogFragment {

    /**
     * Type values handed to the listener; MENU_SHARE is -1 so it stays clear of the 0-based camera
     * items.
     */
    public static final int MENU_SHARE = -1;
    public static final int MENU_BEAUTY = 0;
    public static final int MENU_SWITCH_CAMERA = 1;
    public static final int MENU_CLOSE_CAMERA = 2;
    public static final int MENU_OPEN_CAMERA = 3;
    public static final int MENU_FLASH = 4;
    public static final int MENU_EFFECT = 5;

    /** menuState 的位：摄像头已关闭 */
    public static final int STATE_CAMERA_CLOSED = 1;

    public interface OnMenuClickListener {
        void onMenuItemClick(int menuType);
    }

    /**
     * A plain field, not stored in the arguments, so a dialog recreated by the system has no
     * listener until one is set again.
     */
    private OnMenuClickListener listener;
    private LinearLayout menuLayout;

    /**
     * Arguments must be set this way, because onCreateView reads them through getArguments and
     * addItems dereferences the Bundle directly.
     */
    public static SocialLiveMenuDialog newInstance(boolean isHost, int menuState) {
        SocialLiveMenuDialog dialog = new SocialLiveMenuDialog();
        Bundle args = new Bundle();
        args.putBoolean("isHost", isHost);
        args.putInt("menuState", menuState);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_social_live_menu, container, false);
        menuLayout = view.findViewById(R.id.ll_menu);
        // Items must be added after menuLayout is assigned, since addItem adds every view to it.
        addItems(getArguments());
        return view;
    }

    /**
     * The order of the addItem calls is the order shown. The share item is added only when isHost
     * is true.
     */
    protected void addItems(Bundle args) {
        if (args.getBoolean("isHost")) {
            addItem(MENU_SHARE, getString(R.string.social_menu_share));
        }
        addItem(MENU_BEAUTY, getString(R.string.social_menu_beauty));
        addItem(MENU_SWITCH_CAMERA, getString(R.string.social_menu_switch_camera));
        // Bit test on menuState: 1 or 3 has the closed bit, so "open camera" is offered; 0 or 2
        // offers "close camera".
        if ((args.getInt("menuState") & STATE_CAMERA_CLOSED) != 0) {
            addItem(MENU_OPEN_CAMERA, getString(R.string.social_menu_open_camera));
        } else {
            addItem(MENU_CLOSE_CAMERA, getString(R.string.social_menu_close_camera));
        }
        addItem(MENU_FLASH, getString(R.string.social_menu_flash));
        addEffectItem(MENU_EFFECT, UserInfoConfig.getInstance().isSocialLiveEffectOpen);
    }

    /** 特效开着时这一项是“关闭特效”，否则是“开启特效”。 */
    protected final void addEffectItem(int type, boolean effectOpen) {
        addItem(type, getString(effectOpen ? R.string.social_menu_close_effect : R.string.social_menu_open_effect));
    }

    protected final void addItem(int type, CharSequence text) {
        // Inflating against menuLayout with attachToRoot false gives the item the container's
        // layout params without attaching it, so the explicit addView below attaches it exactly
        // once.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_social_live_menu, menuLayout, false);
        item.setText(text);
        // The sheet dismisses before the listener runs, so a listener that opens another dialog
        // does not stack it over this one.
        item.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onMenuItemClick(type);
            }
        });
        menuLayout.addView(item);
    }
}
