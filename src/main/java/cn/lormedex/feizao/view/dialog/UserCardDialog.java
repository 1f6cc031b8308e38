/*
 * Shows a user's card in a live room. The constructor fills the name and id passed in, lays out
 * the dialog and routes every button to onClick. showCard sets which buttons show, opens the
 * dialog and fetches the person. bindPerson then loads the avatar, stores the ban and follow state
 * in the button tags and enables managing. onClick closes the card for most buttons, passes the
 * manage button to its own listener, and keeps the card open to follow or unfollow. Pending
 * requests are dropped when the card closes.
 */
package cn.lormedex.feizao.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.user.api.UserApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 直播间里点用户弹出的名片：头像、昵称、id，关注、@TA、私聊、主页、举报，主播可管理（禁言、踢出）。
 * 各按钮的 tag：管理为"对方是否已被禁言"，关注为"这次点击是否为关注"。
 */
public class UserCardDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final String userType;
    private final String uid;
    private final String moderatorId;
    private final ImageView avatar;
    private final View manageButton;
    private final TextView focusButton;
    /**
     * Holds the getPerson request so closing the card can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View.OnClickListener manageListener;
    private View.OnClickListener itemListener;
    private String pageSource;
    /**
     * Read only by showCard, so it must be set before showCard runs.
     */
    private boolean self;
    /**
     * Null until getPerson answers; until then the follow button does nothing.
     */
    private Person person;

    public UserCardDialog(Activity activity, String name, String userType, String uid, String moderatorId, boolean isLeft) {
        super(activity);
        this.activity = activity;
        this.userType = userType;
        this.uid = uid;
        this.moderatorId = moderatorId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_social_live_user_info);
        // isLeft anchors the card at the bottom start corner; otherwise it sits at the bottom
        // centre.
        getWindow().setGravity(isLeft ? Gravity.START | Gravity.BOTTOM : Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_nickname)).setText(name);
        ((TextView) findViewById(R.id.item_user_id)).setText(uid);
        avatar = findViewById(R.id.item_head);
        manageButton = findViewById(R.id.item_user_manage);
        focusButton = findViewById(R.id.item_focus);
        // All six buttons share this dialog as their click listener, so onClick tells them apart
        // by view id.
        for (int id : new int[]{R.id.item_user_manage, R.id.item_user_report, R.id.item_focus, R.id.item_speak,
                R.id.item_chat, R.id.item_person_info}) {
            findViewById(id).setOnClickListener(this);
        }
        // Clearing on dismiss cancels a getPerson still in flight, so bindPerson does not run
        // after the card has closed.
        setOnDismissListener(dialog -> disposables.clear());
    }

    /** The page the card is opened from ("2": the social room). */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /** The user's own card: no manage, report, follow, @ or private chat. */
    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setOnManageClickListener(View.OnClickListener listener) {
        this.manageListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemListener = listener;
    }

    /** The avatar already shown where the user was tapped. */
    public void bindAvatar(ImageView head) {
        // The avatar is copied only when the tapped view already has a picture; bindPerson may
        // replace it later with headPic.
        if (head != null && head.getDrawable() != null) {
            avatar.setImageDrawable(head.getDrawable());
        }
    }

    public void showCard() {
        // For the user's own card the report, follow and speak areas are hidden. The manage button
        // is handled on its own below.
        int own = self ? View.GONE : View.VISIBLE;
        for (int id : new int[]{R.id.item_user_report, R.id.item_focus, R.id.item_speak_layout}) {
            findViewById(id).setVisibility(own);
        }
        // Only the room's anchor manages, and not the anchor (type "2") or themselves.
        boolean canManage = !self && !"2".equals(userType) && UserInfoConfig.getInstance().id != null
                && UserInfoConfig.getInstance().id.equals(moderatorId);
        manageButton.setVisibility(canManage ? View.VISIBLE : View.GONE);
        // Disabled until bindPerson has stored the ban state in the tag, so a manage click always
        // finds it set.
        manageButton.setEnabled(false);
        show();
        // Sent after show(), so the card appears at once with the name and id passed in. Errors go
        // to MiniApiObserver's error handling, and person stays null.
        disposables.add(UserApi.getInstance().getPerson(uid)
                .subscribe(this::bindPerson, error -> new MiniApiObserver<>(true).onError(error)));
    }

    private void bindPerson(Person person) {
        this.person = person;
        if (!TextUtils.isEmpty(person.headPic)) {
            ImageLoader.getInstance().loadImage(activity, avatar, person.headPic);
        }
        // The tag is the text "true" or "false" for the ban state, as converted by Utils.strBool.
        manageButton.setTag(String.valueOf(Utils.strBool(person.isBan)));
        manageButton.setEnabled(true);
        // For example, isAttention false gives the tag "true" (a tap would follow) and the focus
        // label.
        focusButton.setTag(String.valueOf(!person.isAttention));
        focusButton.setText(person.isAttention ? R.string.focused : R.string.focus);
    }

    @Override
    public void onClick(View v) {
        // Manage closes the card and calls only manageListener; itemListener is not called for it.
        if (v.getId() == R.id.item_user_manage) {
            dismiss();
            if (manageListener != null) {
                manageListener.onClick(v);
            }
            return;
        }
        // Follow keeps the card open and toggles from the stored state. itemListener still runs
        // right after the request is sent, before its answer arrives.
        if (v.getId() == R.id.item_focus) {
            if (person == null) {
                return;
            }
            follow(!person.isAttention);
        } else {
            dismiss();
        }
        if (itemListener != null) {
            itemListener.onClick(v);
        }
    }

    /**
     * The state and label change only on success. On failure ApiObserver handles the error, and
     * person and the button stay as they were.
     */
    private void follow(boolean follow) {
        (follow ? UserApi.getInstance().addAttention(uid) : UserApi.getInstance().removeAttention(uid))
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        person.isAttention = follow;
                        focusButton.setTag(String.valueOf(!follow));
                        focusButton.setText(follow ? R.string.focused : R.string.focus);
                    }
                });
    }
}
