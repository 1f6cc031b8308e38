/*
 * Fills rows of a user list with a head picture, a nickname, a level line and a follow button
 * whose image shows whether the user is already followed. Each button stores its row position as a
 * String tag, and all buttons share one click listener set from outside. The listener therefore
 * has to read the tag to know which row was tapped. getView sets the listener on every bind, so
 * rows drawn before setOnFollowClickListener pick up the new listener only when they are bound
 * again.
 */
package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.user.model.UserBean;

/**
 * 粉丝列表行：头像、昵称、关注按钮（tag = 行号）
 */
public class UserFansAdapter extends BaseAdapter<UserBean> {

    /**
     * One listener is shared by every row's follow button. While it is null, the buttons get no
     * click handler.
     */
    private View.OnClickListener onFollowClickListener;

    public UserFansAdapter(Context context) {
        super(context);
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        onFollowClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = bindRow(parent, R.layout.item_user_focus_list, new Holder());
        }
        Holder holder = (Holder) convertView.getTag();
        UserBean bean = getItem(position);
        ImageLoader.getInstance().loadImage(mContext, holder.itemLvFocusPhoto, bean.headPic);
        holder.itemLvFocusNickname.setText(bean.nickname);
        // The level line is built from the user_list_level format string, with the user's level as
        // its argument.
        holder.itemLvFocusIntro.setText(mContext.getString(R.string.user_list_level, bean.level));
        holder.itemUserFocus.setImageResource(bean.isAttention ? R.drawable.user_btn_followed : R.drawable.user_btn_follow);
        // The tag is rewritten on every bind because a reused row may have shown another position.
        // For example, a row first used for position 0 and reused for position 12 now carries
        // "12".
        holder.itemUserFocus.setTag(String.valueOf(position));
        holder.itemUserFocus.setOnClickListener(onFollowClickListener);
        return convertView;
    }

    static class Holder {
        ImageView itemLvFocusPhoto;
        ImageView itemLvFocusPhotoV;
        ImageView isPlaying;
        ImageView itemUserFocus;
        TextView itemLvFocusNickname;
        TextView itemLvFocusIntro;
    }
}
