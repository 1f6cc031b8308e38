/*
 * Binds UserMenu cells in the "mine" grid. Each cell sets its icon and its label from resource ids
 * and shows the unread dot when the flag is set. A tap passes the menu's own id, not its position,
 * to the listener, so handlers keep working when the order of the grid changes.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.social.model.UserMenu;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 九宫格菜单项；点击把菜单编号交给监听者。
 */
public class UserMenuItemViewBinder extends ItemViewBinder<UserMenu, UserMenuItemViewBinder.Holder> {

    public interface OnMenuClickListener {
        void onMenuClick(int menuId);
    }

    /**
     * Required and fixed at construction; clicks call it without a null check.
     */
    private final OnMenuClickListener listener;

    public UserMenuItemViewBinder(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_user_menu, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, UserMenu item) {
        // icon is a drawable resource id, so it must be a valid resource or setImageResource
        // fails.
        holder.icon.setImageResource(item.icon);
        // strRes is an int, so this is the TextView overload that takes a string resource id, not
        // a literal text.
        holder.name.setText(item.strRes);
        // unread is re-read on every bind, so the dot updates after the item changes and the
        // adapter rebinds it.
        holder.unread.setVisibility(item.unread ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onMenuClick(item.id));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final View unread;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            unread = itemView.findViewById(R.id.iv_unread);
        }
    }
}
