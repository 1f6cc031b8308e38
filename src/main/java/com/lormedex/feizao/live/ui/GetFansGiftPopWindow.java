/*
 * Full-screen popup that shows a fans-medal gift: the medal image, the gift image, and the gift
 * name with its count. A caller builds it, fills it with bindData, and asks checkAndRecordShowDate
 * whether to show it. That check reads the last show date kept in AppConfig and the needShow flag.
 * A true result also stores today's date, which later checks compare against. toggle shows the
 * popup at the bottom of the parent or dismisses it, and the cancel button dismisses it.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.fansmedal.model.FansSendGiftInfoBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;

public class GetFansGiftPopWindow extends PopupWindow {
    private static final String TAG = GetFansGiftPopWindow.class.getSimpleName();

    @BindView(R.id.iv_fans_medal)
    ImageView mIvFansMedal;
    @BindView(R.id.iv_fans_gift)
    ImageView mIvFansGift;
    @BindView(R.id.tv_fans_gift_name)
    TextView mTvFansGiftName;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    private Context mContext;
    private View mContentView;
    /**
     * Stays false until setNeedShow is called; while it is false, shouldShowToday returns true
     * only when no date is stored.
     */
    private boolean needShow = false;

    public GetFansGiftPopWindow(Context context) {
        super(context);
        mContext = context;
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // size is set explicitly below.
        mContentView = LayoutInflater.from(context).inflate(R.layout.ppw_get_fans_gift, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.Popup_Animation_ShowHidden);
    }

    public boolean checkAndRecordShowDate() {
        // The date is written only when the check passes, so calling shouldShowToday on its own
        // never changes the stored date.
        if (shouldShowToday()) {
            AppConfig.getInstance().updateFansMedalShowDate(DateUtils.formatDate(DateUtils.getCurrentDate()));
            return true;
        }

        return false;
    }

    public boolean shouldShowToday() {

        // Example: with yesterday stored and needShow true, the dates differ and needShow holds,
        // so the result is true; with today stored, the result is false.
        if (AppConfig.getInstance().fansMedalShowDate == null
                || "".equals(AppConfig.getInstance().fansMedalShowDate)
                || (!DateUtils.isSameDay(DateUtils.getCurrentDate(), DateUtils.parseDate(AppConfig.getInstance().fansMedalShowDate))
                && needShow)) {

            return true;
        }

        return false;

    }

    public void bindData(FansSendGiftInfoBean bean) {
        // The medal picture path is appended to the usermodel_base prefix, while the gift image
        // value is passed as given.
        ImageLoader.getInstance().loadImage(mContext, mIvFansMedal, AppConfig.getInstance().usermodel_base + bean.medalPic);
        ImageLoader.getInstance().loadImage(mContext, mIvFansGift, bean.giftImage);
        // For example, giftName Rose with count 3 displays Rose x3.
        mTvFansGiftName.setText(bean.giftName + " x" + bean.count);

    }

    public void toggle(View parent) {
        if (!isShowing()) {
            // Uses zero offsets and bottom gravity; because the size is MATCH_PARENT in both
            // directions, the popup covers the parent's window.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean getNeedShow() {
        return this.needShow;
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

}
