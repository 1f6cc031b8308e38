/*
 * Holds up to two welfare entries, a first-recharge offer and a welfare box, and shows them as a
 * vertical column of images. Every change calls refresh. refresh rebuilds the offer from
 * UserInfoConfig, removes all child views and adds one ImageView per entry, with the offer first.
 * A subclass can turn the offer off by overriding showsFirstCharge.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.Welfare;
import com.lormedex.feizao.live.model.http.WelfareBox;
import com.lormedex.feizao.social.model.FirstCharge;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交直播间福利入口：the first-recharge offer (while the user's info says it shows) and the
 * welfare box once added. Tapping an entry hands its url, position and type to the listener.
 */
public class SocialLiveActiveLayout extends LinearLayout {

    private Welfare welfare;
    /**
     * Set by addWelfareBox and cleared by removeWelfareBox; unlike welfare, it survives each
     * refresh unchanged.
     */
    private Welfare welfareBox;
    private OnWelfareClickListener listener;

    public SocialLiveActiveLayout(Context context) {
        this(context, null);
    }

    public SocialLiveActiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnWelfareClickListener(OnWelfareClickListener listener) {
        this.listener = listener;
    }

    /** The first-recharge offer, or null when the user has none. */
    public Welfare getWelfare() {
        return welfare;
    }

    public void addWelfareBox(WelfareBox box) {
        welfareBox = new Welfare(null, box.url, R.drawable.ic_live_box, -1, Welfare.TYPE_NEW_BOX);
        refresh();
    }

    public void removeWelfareBox() {
        welfareBox = null;
        refresh();
    }

    /**
     * Package-private hook; LiveWelfareLayout returns false once it has seen the paid status.
     */
    boolean showsFirstCharge() {
        return true;
    }

    /** Shows the entries as they stand now. */
    public void refresh() {
        FirstCharge firstCharge = UserInfoConfig.getInstance().encourageFirstRechargeInfo;
        // Rebuilt on every refresh, so changed first-recharge info shows on the next refresh; the
        // image address is the prefix followed by the file name.
        welfare = showsFirstCharge() && firstCharge != null && firstCharge.isShow
                ? new Welfare(firstCharge.imagePrefix + firstCharge.homeImageName,
                UrlConfig.getUrl(UrlConfig.URL_RECHARGE), -1, -1, Welfare.TYPE_NEW_USER) : null;
        List<Welfare> entries = new ArrayList<>();
        if (welfare != null) {
            entries.add(welfare);
        }
        if (welfareBox != null) {
            entries.add(welfareBox);
        }
        removeAllViews();
        // Position is the index in this list, so the box is 0 when no offer is shown and 1
        // otherwise.
        for (int i = 0; i < entries.size(); i++) {
            Welfare entry = entries.get(i);
            ImageView view = new ImageView(getContext());
            // An empty image address falls back to the entry's drawable resource; otherwise the
            // image loader fetches the address.
            if (TextUtils.isEmpty(entry.getImage())) {
                view.setImageResource(entry.getImageRes());
            } else {
                ImageLoader.getInstance().loadImage(getContext(), view, entry.getImage());
            }
            int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onWelfareClick(entry.getJumpUrl(), position, entry.getType());
                }
            });
            addView(view);
        }
    }

    public interface OnWelfareClickListener {
        void onWelfareClick(String url, int position, int type);
    }
}
