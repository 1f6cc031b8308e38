/*
 * Bottom-docked dialog that turns each button tap into a clipboard copy or a ShareHelper call and
 * then dismisses itself. The entity and mini-app bean travel as serializable arguments and are
 * read in onCreate, where the ShareHelper is built with the dialog itself as ShareCallback;
 * results then clear the sharing flag, show a toast and, on success, call the OnShareListener. The
 * host has to forward its onActivityResult here for platform results to reach ShareHelper, and
 * onDestroy releases the helper.
 */
package com.lormedex.feizao.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveMiniAppBean;

import tv.guojiang.core.util.ToastUtils;

/**
 * 分享面板：微信、朋友圈、微博、QQ、QQ空间（经 ShareHelper）、复制链接、取消。
 * "Copy link" puts the entity's url on the clipboard. A platform share that succeeds is
 * reported to the OnShareListener.
 */
public class SocialShareDialog extends DialogFragment implements View.OnClickListener, ShareCallback {

    private static final String ARG_ENTITY = "share_entity";
    private static final String ARG_MINI_APP = "mini_app";

    private ShareEntity entity;
    private ShareHelper shareHelper;
    private OnShareListener onShareListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * True from a platform tap until any of onSuccess, onError, onCancel or onComplete arrives;
     * when ShareHelper reports onError inside the share call, the flag is already false again
     * before onClick returns.
     */
    private boolean sharing;

    public interface OnShareListener {
        void onShared();
    }

    public static SocialShareDialog newInstance(ShareEntity entity, LiveMiniAppBean miniApp) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTITY, entity);
        args.putSerializable(ARG_MINI_APP, miniApp);
        SocialShareDialog dialog = new SocialShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnShareListener(OnShareListener listener) {
        onShareListener = listener;
    }

    /**
     * Alias of setOnShareListener; both fill the same single slot, so the last call wins.
     */
    public void setOnShareSuccessListener(OnShareListener listener) {
        setOnShareListener(listener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * False when no dialog has been created yet.
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /** Whether a platform share is under way (its result still to come). */
    public boolean isSharing() {
        return sharing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for this style.
        setStyle(STYLE_NO_TITLE, 0);
        // Arguments exist only when the dialog is built through newInstance; a plain constructor
        // leaves getArguments() null and this line throws.
        entity = (ShareEntity) getArguments().getSerializable(ARG_ENTITY);
        shareHelper = new ShareHelper(getActivity(), entity, (LiveMiniAppBean) getArguments().getSerializable(ARG_MINI_APP));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_social_share, container, false);
        // Each id here gets this dialog as click listener; a new button needs adding both here and
        // in onClick.
        int[] ids = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_weibo, R.id.tv_share_qq,
                R.id.tv_share_qzone, R.id.tv_share_copy_link, R.id.tv_share_cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog's window exists by then: full width, content height,
        // docked at the bottom.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Copy link and cancel leave the sharing flag alone; every other registered id is a
        // platform share, and since only the seven ids above get this listener, the final else is
        // reached only by the Qzone button.
        if (id == R.id.tv_share_copy_link) {
            copyLink();
        } else if (id != R.id.tv_share_cancel) {
            // Set before the share call because a result may arrive during the call and must be
            // able to clear it.
            sharing = true;
            if (id == R.id.tv_share_wechat) {
                shareHelper.shareToWechat(this);
            } else if (id == R.id.tv_share_moments) {
                shareHelper.shareToMoments(this);
            } else if (id == R.id.tv_share_weibo) {
                shareHelper.shareToWeibo(this);
            } else if (id == R.id.tv_share_qq) {
                shareHelper.shareToQQ(this);
            } else {
                shareHelper.shareToQzone(this);
            }
        }
        // Every tap dismisses, including after starting a share; results that come later still
        // reach this object's callbacks.
        dismissAllowingStateLoss();
    }

    private void copyLink() {
        // Without an entity or a url nothing is copied and no toast is shown.
        if (entity == null || TextUtils.isEmpty(entity.url)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The title is used as the clip's label and the url as its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(entity.title, entity.url));
        ToastUtils.showToast(R.string.common_share_link_copied);
    }

    /** Results of a platform share come back here from the host's onActivityResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shareHelper exists only after onCreate, so calling this earlier throws.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(int type) {
        sharing = true;
    }

    @Override
    public void onSuccess(int type) {
        sharing = false;
        ToastUtils.showToast(R.string.common_share_success);
        if (onShareListener != null) {
            onShareListener.onShared();
        }
    }

    @Override
    public void onError(int type, Throwable error) {
        sharing = false;
        // Shows the throwable's message; for ShareHelper's own errors this is its "unavailable"
        // string.
        ToastUtils.showToast(error.getMessage());
    }

    @Override
    public void onCancel(int type) {
        sharing = false;
    }

    @Override
    public void onComplete(int type) {
        sharing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the helper's activity, after which ShareHelper makes no callbacks for any late
        // share call.
        shareHelper.release();
        super.onDestroy();
    }
}
