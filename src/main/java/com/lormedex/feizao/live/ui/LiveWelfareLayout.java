package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.Welfare;
import com.lormedex.feizao.social.model.FirstCharge;

/**
 * 直播间福利入口：用户资料里仍在展示的首充礼包。点击把地址和类型交给监听者；支付成功（状态 2）后入口消失。
 */
public class LiveWelfareLayout extends LinearLayout {

    private Welfare welfare;
    private boolean paid;
    private OnWelfareClickListener listener;

    public LiveWelfareLayout(Context context) {
        this(context, null);
    }

    public LiveWelfareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnWelfareClickListener(OnWelfareClickListener listener) {
        this.listener = listener;
    }

    /** The first-recharge offer shown now, or null. */
    public Welfare getWelfare() {
        return welfare;
    }

    /** A pay status from the web page; 2 = paid, which ends the first-recharge offer. */
    public void updateStatus(int status) {
        if (status == 2) {
            paid = true;
            refresh();
        }
    }

    public void refresh() {
        FirstCharge firstCharge = UserInfoConfig.getInstance().encourageFirstRechargeInfo;
        welfare = !paid && firstCharge != null && firstCharge.isShow
                ? new Welfare(firstCharge.imagePrefix + firstCharge.homeImageName,
                UrlConfig.getUrl(UrlConfig.URL_RECHARGE), -1, -1, Welfare.TYPE_NEW_USER) : null;
        removeAllViews();
        if (welfare == null) {
            setVisibility(GONE);
            return;
        }
        Welfare entry = welfare;
        ImageView view = new ImageView(getContext());
        if (!TextUtils.isEmpty(entry.getImage())) {
            ImageLoader.getInstance().loadImage(getContext(), view, entry.getImage());
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWelfareClick(entry.getJumpUrl(), entry.getType());
            }
        });
        addView(view);
        setVisibility(VISIBLE);
    }

    public interface OnWelfareClickListener {
        void onWelfareClick(String url, int type);
    }
}
