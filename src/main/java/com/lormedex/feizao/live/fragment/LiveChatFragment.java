/*
 * Keeps the room's chat as a list of styled lines shown in a RecyclerView, and builds those lines
 * from message data. The build methods only return spannable text; a line appears once it is
 * passed to addChatMessage or addMessage, which append it to the list and scroll to the end.
 * Clickable spans inside each line reach the ChatFragmentCallback given to newInstance, with a
 * nickname and user id or with a url. Touches on the list go first to the ChatTouchCallback. Lines
 * may be added before the view exists; they are kept and shown once initWidgets sets the adapter.
 */
package com.lormedex.feizao.live.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.live.contract.LiveChatContract;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;

import tv.guojiang.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 直播间聊天区：一行一条消息，点昵称、点链接交给 ChatFragmentCallback。
 */
public class LiveChatFragment extends BaseFragment {

    /**
     * Set only by newInstance; each click handler checks it for null before calling it.
     */
    private ChatFragmentCallback callback;
    private LiveChatContract.Presenter presenter;
    /**
     * Backing data for the adapter, where entry i is row i. It outlives the view, so lines added
     * before initWidgets are shown once the adapter exists.
     */
    private final List<CharSequence> lines = new ArrayList<>();
    private RecyclerView chatList;
    private ChatAdapter adapter;
    /**
     * Optional; while it is null, touches on the chat list are never consumed.
     */
    private ChatTouchCallback touchCallback;

    public static LiveChatFragment newInstance(ChatFragmentCallback callback) {
        LiveChatFragment fragment = new LiveChatFragment();
        fragment.callback = callback;
        return fragment;
    }

    public void setPresenter(LiveChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_chat;
    }

    @Override
    protected void initWidgets() {
        chatList = mRootView.findViewById(R.id.rv_chat);
        chatList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ChatAdapter();
        chatList.setAdapter(adapter);
        // Returning false lets the RecyclerView scroll as usual; only a callback that returns true
        // consumes the event.
        chatList.setOnTouchListener((v, event) -> touchCallback != null && touchCallback.onChatTouch(v, event));
        // Brings into view lines added before the view existed; nothing happens on an empty list.
        scrollToLast();
    }

    public void setTouchCallback(ChatTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /** 换房间时清空聊天 */
    public void reset() {
        // Only the data is cleared and the rows refreshed, with no scroll. Before initWidgets the
        // adapter is null, so just the list empties.
        lines.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加一行聊天。type：消息的类别（0 为聊天），各类一样显示。
     */
    public void addChatMessage(CharSequence msg, int type) {
        lines.add(msg);
        // Before initWidgets the adapter and list view are absent, so the line is only stored.
        if (adapter != null) {
            // Notifies one insert at the new last index: with four lines already shown, the fifth
            // goes in at index 4.
            adapter.notifyItemInserted(lines.size() - 1);
            scrollToLast();
        }
    }

    public void addMessage(CharSequence msg) {
        // Plain lines use type 0, the chat type.
        addChatMessage(msg, 0);
    }

    private void scrollToLast() {
        // An empty list would give position -1, so the scroll is skipped.
        if (!lines.isEmpty()) {
            chatList.scrollToPosition(lines.size() - 1);
        }
    }

    /**
     * 系统消息：整行系统色，其中的网址可点。
     */
    public SpannableString formatSystemMessage(String msg) {
        // A null msg becomes an empty line, which keeps the span range 0..0 valid.
        SpannableString text = new SpannableString(msg == null ? "" : msg);
        // The system colour covers the whole text first, and url spans are laid over it.
        text.setSpan(new ForegroundColorSpan(color(R.color.chat_system)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each match of the platform's WEB_URL pattern becomes its own clickable span, covering
        // only that url's characters.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            // The url is captured per match, so each span reports its own address.
            String url = matcher.group();
            text.setSpan(new TextClick(color(R.color.chat_system)) {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onUrlClick(url);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * 用户消息：守护标识、等级标识（有主播等级时为主播等级）、可点的昵称、内容。
     * 家族勋章、勋章列表、粉丝勋章与用户类别不画（社交房传的都为空）。
     */
    public SpannableStringBuilder buildUserMessage(String uid, String nickname, String type, String level,
                                                   String familyMedal, String content, String medals,
                                                   String moderatorLevel, String guardType, String fansMedal) {
        // All badges share this one pixel size.
        int badgeSize = FeizaoApp.appContext.getResources().getDimensionPixelSize(R.dimen.chat_badge_size);
        SpannableStringBuilder line = new SpannableStringBuilder();
        // The guard badge comes first and is skipped when guardType is null or empty.
        if (!TextUtils.isEmpty(guardType)) {
            line.append(Utils.getImageToSpannableString(Utils.getFiledDrawable("user_guard_level_", guardType), badgeSize));
        }
        // A moderatorLevel read as above 0 wins: "3" draws the anchor badge and level is ignored.
        // Otherwise the level badge is drawn if level is non-empty.
        if (Utils.getInteger(moderatorLevel, 0) > 0) {
            line.append(Utils.getImageToSpannableString(Utils.getFiledDrawable("user_anchor_", moderatorLevel), badgeSize));
        } else if (!TextUtils.isEmpty(level)) {
            line.append(Utils.getImageToSpannableString(Utils.getFiledDrawable("userlevel_", level), badgeSize));
        }
        // A null nickname becomes empty, which leaves a zero-length span that cannot be tapped.
        String name = nickname == null ? "" : nickname;
        // start marks where the name begins, after any badges, so only the name is clickable.
        int start = line.length();
        line.append(name);
        line.setSpan(new TextClick(color(R.color.chat_nickname)) {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    // The click passes the name as shown (empty if nickname was null) along with
                    // uid.
                    callback.onNicknameClick(name, uid);
                }
            }
        }, start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Content follows the name directly. Callers supply any separator, as buildChatMessage
        // does with a full-width colon.
        if (content != null) {
            line.append(content);
        }
        return line;
    }

    /** 只带身份与昵称的一行（管理操作、踢人等） */
    public SpannableStringBuilder buildUserMessage(String uid, String nickname, String type, String level, String content) {
        // Passes null for every extra slot, so no guard badge is drawn and the medal slots stay
        // empty.
        return buildUserMessage(uid, nickname, type, level, null, content, null, null, null, null);
    }

    public SpannableStringBuilder buildChatMessage(boolean highLevel, OnSendMsgBean bean) {
        // The colon goes in as content so it sits right after the nickname; the message body is
        // appended below with its own start index.
        SpannableStringBuilder line = buildUserMessage(bean.fromUid, bean.fromNickName, bean.fromType,
                String.valueOf(bean.fromLevel), null, "：", null, null, bean.guardType, null);
        // start is taken after the colon, so the highlight covers only the message body.
        int start = line.length();
        line.append(bean.msg == null ? "" : bean.msg);
        // High-level messages colour the body in the nickname colour; the others keep the row's
        // default text colour.
        if (highLevel) {
            line.setSpan(new ForegroundColorSpan(color(R.color.chat_nickname)), start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return line;
    }

    /** 进场消息；suffix 接在进场文字后（座驾等） */
    public SpannableStringBuilder buildEnterMessage(OnLoginBean bean, String suffix) {
        // suffix is joined after the entry text before it goes in as content; no guard or
        // moderator level is passed.
        return buildUserMessage(bean.uId, bean.nickName, bean.type, String.valueOf(bean.level), null,
                getString(R.string.live_user_entry_text) + suffix, null, null, null, null);
    }

    public SpannableStringBuilder buildGiftMessage(OnSendGifBean bean) {
        // Passes no type, level or guard type; getString fills the gift text with the count and
        // the gift name.
        return buildUserMessage(bean.fromUid, bean.fromNickName, null, null, null,
                getString(R.string.chat_send_gift, bean.num, bean.pName), null, null, null, null);
    }

    public SpannableStringBuilder buildLevelUpMessage(String uid, String nickname, String type, String level) {
        // The level is used twice: for the badge and inside the level-up text.
        return buildUserMessage(uid, nickname, type, level, getString(R.string.chat_level_up, level));
    }

    /** 管理操作：昵称、操作者说明、结果（操作者说明为空时只显示结果） */
    public SpannableStringBuilder buildAdminActionMessage(String uid, String nickname, String type, String level,
                                                          String byText, String operatorId, String action) {
        // With operatorId empty the content is just action, for example the result alone; with any
        // operatorId it is byText followed by action.
        return buildUserMessage(uid, nickname, type, level, TextUtils.isEmpty(operatorId) ? action : byText + action);
    }

    /** 系统消息后接一个可点的链接 */
    public SpannableString appendLink(SpannableString text, String url) {
        String link = getString(R.string.chat_link);
        // TextUtils.concat keeps the spans already on text, such as the system colour and the url
        // clicks, and copying into a SpannableString keeps them too.
        SpannableString line = new SpannableString(TextUtils.concat(text, link));
        // The span starts at the old text's length, so only the appended link text is clickable,
        // and it reports url.
        line.setSpan(new TextClick(color(R.color.chat_nickname)) {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onUrlClick(url);
                }
            }
        }, text.length(), line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return line;
    }

    /** 网络提示：弹出提示，并返回可加入聊天的一行 */
    public SpannableString showNetworkTip(String tip) {
        // An empty or null tip skips the toast but still returns an empty system line.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(tip);
        }
        return formatSystemMessage(tip);
    }

    /**
     * Colours come from the application context, not the fragment's.
     */
    private int color(int res) {
        return ContextCompat.getColor(FeizaoApp.appContext, res);
    }

    /** 可点的文字，保持原色、不带下划线 */
    private abstract static class TextClick extends ClickableSpan {
        /**
         * Fixed at construction and applied on every draw.
         */
        private final int color;

        TextClick(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the platform's link colour and underline are
            // never applied.
            ds.setColor(color);
        }
    }

    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are bare TextViews built in code, with no layout file.
            TextView line = new TextView(parent.getContext());
            line.setTextColor(color(R.color.chat_text));
            // LinkMovementMethod routes taps to ClickableSpans; without it, nickname and url spans
            // would not react.
            line.setMovementMethod(LinkMovementMethod.getInstance());
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(line) {
            };
        }

        /**
         * Rows take their text straight from lines, so spans built earlier are shown as they are.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }

    /**
     * Nickname clicks carry the shown name and the uid; url clicks carry the matched or appended
     * address.
     */
    public interface ChatFragmentCallback {
        void onNicknameClick(String nickName, String userId);

        void onUrlClick(String url);
    }

    /**
     * Return true to consume the touch and keep the chat list from handling it.
     */
    public interface ChatTouchCallback {
        boolean onChatTouch(View view, MotionEvent event);
    }
}
