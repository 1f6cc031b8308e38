/*
 * Fills rows of a moderator list with a nickname and a follow button. It uses the same row layout
 * as the fans list but binds only those two views. The button image follows isAttention, and its
 * String tag holds the row position so the one shared click listener can tell which row was
 * tapped.
 */
package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.user.model.ModeratorBean;

/**
 * 关注列表行：昵称、关注按钮（tag = 行号）
 */
public class UserFocusAdapter extends BaseAdapter<ModeratorBean> {

    private View.OnClickListener followClickListener;

    public UserFocusAdapter(Context context) {
        super(context);
    }

    public void setFollowClickListener(View.OnClickListener listener) {
        followClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is shared with the fans list; of its views, only the nickname and the
            // follow button are bound below.
            convertView = bindRow(parent, R.layout.item_user_focus_list, new Holder());
        }
        Holder holder = (Holder) convertView.getTag();
        ModeratorBean bean = getItem(position);
        holder.itemLvFocusNickname.setText(bean.nickname);
        holder.itemUserFocus.setImageResource(bean.isAttention ? R.drawable.user_btn_followed : R.drawable.user_btn_follow);
        // The position as text is what the listener set through setFollowClickListener gets back.
        holder.itemUserFocus.setTag(String.valueOf(position));
        holder.itemUserFocus.setOnClickListener(followClickListener);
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
