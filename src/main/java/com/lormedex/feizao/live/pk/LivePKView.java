/*
 * Renders a PK panel whose state is kept in fields: inPk, the pending invite, both scores and
 * secondsLeft. That state changes only through the on* handlers and reset. init must run first to
 * set the own anchor mid and role. The handlers then update the texts and the action button, and
 * showPkView attaches the view to the activity's content frame the first time it is needed. A
 * one-second Runnable on the main thread counts secondsLeft down, and startCountdown, onPKResult,
 * onPKEnd and reset cancel it. A separate punishment ImageView is inserted beside a button the
 * host supplies, and hidePunish removes it.
 */
package com.lormedex.feizao.live.pk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.activities.PkAnchorListActivity;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKPunish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lonzh.lib.network.ApiObserver;

import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间 PK 面板：双方得分、倒计时和状态，由房间 socket 的 PK 消息驱动。主播端可打开可邀请主播列表，
 * 也可接受收到的邀请；输方的惩罚标记贴在送礼按钮上。面板挂在房间页面的内容层之上。
 */
public class LivePKView extends LinearLayout {

    /**
     * Main-looper handler, so countdown ticks run on the UI thread and may update the TextViews.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView statusText;
    private final TextView myScoreText;
    private final TextView otherScoreText;
    private final TextView timeText;
    private final TextView actionButton;
    /**
     * punishMark is created lazily by placePunish, punishAnchor is the button it sits beside, and
     * punishPic is the image source it loads.
     */
    private ImageView punishMark;
    private View punishAnchor;
    private String punishPic;

    /**
     * anchorMid is this side's anchor id; onPKGift uses it to split scores and onPKResult uses it
     * to decide the winner.
     */
    private String anchorMid;
    private boolean isAnchor;
    private boolean inPk;
    private long myScore;
    private long otherScore;
    private int secondsLeft;
    /**
     * Pending incoming invite; while it is non-null, the action button accepts it instead of
     * opening the anchor list.
     */
    private OnInvitePK invite;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops at zero without reposting, so a 90-second start gives 90 ticks, ends at
            // "00:00" and leaves the runnable idle.
            if (secondsLeft > 0) {
                secondsLeft--;
                showTime();
                // Reposts itself, so only removeCallbacks(tick) stops it early; every handler that
                // ends a phase calls that.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LivePKView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_live_pk, this, true);
        statusText = (TextView) findViewById(R.id.tv_pk_status);
        myScoreText = (TextView) findViewById(R.id.tv_pk_my_score);
        otherScoreText = (TextView) findViewById(R.id.tv_pk_other_score);
        timeText = (TextView) findViewById(R.id.tv_pk_time);
        actionButton = (TextView) findViewById(R.id.btn_pk_action);
        actionButton.setOnClickListener(v -> onAction());
        // Stays hidden until init or a PK event calls showPkView.
        setVisibility(GONE);
    }

    /** The room's PK state when it opens; isAnchor is the anchor's own (playing) side. */
    public void init(boolean isPk, String mid, LivePKConfig config, boolean isAnchor) {
        // Must be set before any PK message arrives, because onPKGift and onPKResult compare
        // incoming mids against anchorMid.
        this.anchorMid = mid;
        this.isAnchor = isAnchor;
        inPk = isPk;
        // showIdle reads inPk and isAnchor, so it has to run after both are set; with inPk true
        // the status text stays blank.
        showIdle();
        // Viewers see the panel only during a PK; anchors always see it so the invite button stays
        // reachable.
        if (isPk || isAnchor) {
            showPkView();
        }
    }

    public void showPkView() {
        // Adds itself once, top-end with a 120dp margin, to the activity's content frame; the
        // getParent check prevents adding the same view twice, and with a non-Activity context
        // only the visibility changes.
        if (getParent() == null && getContext() instanceof Activity) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            params.topMargin = ToastUtils.dp2px(120);
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this, params);
        }
        setVisibility(VISIBLE);
    }

    /** Out of a PK the panel only offers the anchor's invite: it gives way to the gift panel. */
    public void hidePkPanel() {
        if (!inPk) {
            setVisibility(GONE);
        }
    }

    public void onInvitePK(OnInvitePK data) {
        invite = data;
        // time is divided by 60 with integer truncation, so an invite of 90 seconds shows as 1
        // minute.
        statusText.setText(getContext().getString(R.string.pk_invited, data.nickname, data.time / 60));
        actionButton.setText(R.string.pk_accept);
        // Only the anchor can accept; viewers see the invitation text without a button.
        actionButton.setVisibility(isAnchor ? VISIBLE : GONE);
        showPkView();
    }

    public void onRefusePK(OnRefusePK data) {
        // Clearing invite makes the next click open the anchor list instead of accepting.
        invite = null;
        statusText.setText(getContext().getString(R.string.pk_refused, data.nickname));
        showIdleAction();
    }

    public void onPKStart(OnPKStart data) {
        invite = null;
        inPk = true;
        // Scores restart at zero for each PK; later onPKGift messages assign, rather than add, the
        // totals they carry.
        myScore = 0;
        otherScore = 0;
        showScores();
        statusText.setText(getContext().getString(R.string.pk_playing, data.nickname));
        actionButton.setVisibility(GONE);
        startCountdown(data.time);
        showPkView();
    }

    public void onPKGift(OnPKGift data) {
        // A score for anchorMid goes to this side; any other mid, including null, counts for the
        // opponent. For example, with anchorMid "a", a gift with mid "b" and score 30 sets
        // otherScore to 30.
        if (data.mid != null && data.mid.equals(anchorMid)) {
            myScore = data.score;
        } else {
            otherScore = data.score;
        }
        showScores();
    }

    public void onPKResult(OnPKResult data) {
        handler.removeCallbacks(tick);
        // A winner of "0" means a draw, a winner equal to anchorMid means a win, and anything
        // else, including null, means a loss. The countdown stops, but inPk stays true until
        // onPKEnd.
        int result = "0".equals(data.winner) ? R.string.pk_draw
                : data.winner != null && data.winner.equals(anchorMid) ? R.string.pk_win : R.string.pk_lose;
        statusText.setText(result);
    }

    public void onPKEnd(OnPKEnd data) {
        handler.removeCallbacks(tick);
        // Clearing inPk lets hidePkPanel hide the panel again and brings back the anchor's invite
        // button.
        inPk = false;
        statusText.setText(R.string.pk_end);
        showIdleAction();
    }

    public void onPKFail(OnPKFail data) {
        ToastUtils.showToast(data.msg);
        // Only the texts and the button are refreshed; the countdown, the scores and inPk are left
        // unchanged.
        showIdle();
    }

    public void onPKClose(OnPKClose data) {
        // reset hides the panel, so anchors get it back at once to keep the invite button
        // available.
        reset();
        if (isAnchor) {
            showPkView();
        }
    }

    public void onPKPublish(OnPKPublish data) {
        // Reuses the countdown for the punishment phase, replacing whatever PK time remained.
        statusText.setText(R.string.pk_punish_time);
        startCountdown(data.time);
    }

    public void onPKPunish(OnPKPunish data) {
        // Only type 1 messages change the status text; other types leave the panel as it is.
        if (data.type == 1) {
            statusText.setText(data.msg);
        }
    }

    /** The punishment mark sits on this view (the gift button). */
    public void attachPunishButton(View view) {
        // Call order with showPunish does not matter: whichever of the two comes second lets
        // placePunish succeed.
        punishAnchor = view;
        placePunish();
    }

    /** Shows the loser's punishment picture; ended: the PK is over, the mark waits for its button. */
    public void showPunish(String pic, boolean ended) {
        // Stores pic so a later attachPunishButton can place it; calling again reloads the image
        // into the same mark.
        punishPic = pic;
        placePunish();
    }

    public void hidePunish() {
        punishPic = null;
        // Removes the mark from wherever placePunish inserted it, and nulls it so the next
        // placePunish builds a new one.
        if (punishMark != null && punishMark.getParent() != null) {
            ((ViewGroup) punishMark.getParent()).removeView(punishMark);
        }
        punishMark = null;
    }

    private void placePunish() {
        // Needs a picture and an anchor that already sits inside a ViewGroup; otherwise it does
        // nothing until the other piece arrives.
        if (punishPic == null || punishAnchor == null || !(punishAnchor.getParent() instanceof ViewGroup)) {
            return;
        }
        if (punishMark == null) {
            punishMark = new ImageView(getContext());
            punishMark.setId(R.id.iv_pk_punish);
            ViewGroup parent = (ViewGroup) punishAnchor.getParent();
            // Inserted directly after the anchor using the anchor's own layout params, so it
            // follows the same size and position rules.
            parent.addView(punishMark, parent.indexOfChild(punishAnchor) + 1, punishAnchor.getLayoutParams());
        }
        // Each call reloads the picture, while the ImageView itself is created only once until
        // hidePunish.
        ImageLoader.getInstance().loadImage(getContext(), punishMark, punishPic);
    }

    public void onLiveStopped() {
        reset();
    }

    public void reset() {
        // Also called by onPKClose and onLiveStopped; it neither detaches the view nor forgets
        // punishAnchor, both of which release does.
        handler.removeCallbacks(tick);
        inPk = false;
        invite = null;
        myScore = 0;
        otherScore = 0;
        secondsLeft = 0;
        // inPk is cleared before showIdle runs, so the idle text and the invite button come back.
        hidePunish();
        showIdle();
        setVisibility(GONE);
    }

    public void release() {
        reset();
        // After release, a punishment needs a new attachPunishButton call before it can show.
        punishAnchor = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void onAction() {
        // The inviter's mid is sent as pkUid, with this anchor as mid and the invited duration as
        // time.
        if (invite != null) {
            OnInvitePK accepted = invite;
            PkApi.invitePk(accepted.mid, anchorMid, accepted.time).subscribe(new ApiObserver<Boolean>() {
                @Override
                public void onNext(Boolean ok) {
                    invite = null;
                    statusText.setText(R.string.pk_accepted);
                    actionButton.setVisibility(GONE);
                }
            });
        } else if (getContext() instanceof Activity) {
            // With no pending invite, the button opens the list of anchors to invite; a
            // non-Activity context does nothing.
            PkAnchorListActivity.start((Activity) getContext(), anchorMid);
        }
    }

    private void showIdle() {
        showScores();
        timeText.setText("");
        // The idle text appears only outside a PK; during one, the status is left blank for the
        // next PK message.
        statusText.setText(inPk ? "" : getContext().getString(R.string.pk_idle));
        showIdleAction();
    }

    private void showIdleAction() {
        actionButton.setText(R.string.pk_invite);
        // The invite button shows only for the anchor and only outside a PK.
        actionButton.setVisibility(isAnchor && !inPk ? VISIBLE : GONE);
    }

    private void startCountdown(int seconds) {
        // Removing first prevents two tick chains running after a restart, which would count down
        // twice per second.
        handler.removeCallbacks(tick);
        secondsLeft = seconds;
        showTime();
        handler.postDelayed(tick, 1000);
    }

    private void showTime() {
        // Formats minutes and seconds, so 125 seconds shows as "02:05"; String.format uses the
        // default locale.
        timeText.setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60));
    }

    private void showScores() {
        myScoreText.setText(String.valueOf(myScore));
        otherScoreText.setText(String.valueOf(otherScore));
    }
}
