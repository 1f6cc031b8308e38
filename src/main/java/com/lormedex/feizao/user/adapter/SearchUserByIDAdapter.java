/*
 * Fills each list row with one UserBean search result: avatar, nickname, sex icon, level badge and
 * an invite button. getView reuses a recycled row together with the Holder kept in its tag. It
 * then fills the views from the item at that position. Clicks on the invite button go to the
 * OnInviteClickListener given to the constructor, together with the row position.
 */
package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.user.model.UserBean;

public class SearchUserByIDAdapter extends BaseAdapter<UserBean> {
    /**
     * May be null; clicks are then ignored.
     */
    private OnInviteClickListener inviteListener;

    public SearchUserByIDAdapter(Context context, OnInviteClickListener onInviteClickListener) {
        super(context);
        this.inviteListener = onInviteClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        Holder holder = null;
        // A null convertView means there is no row to recycle. A new row is inflated and its
        // Holder is stored as the tag, so later reuse skips the id lookups.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_id_search_layout, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) convertView.getTag();
        }
        UserBean bean = getItem(position);
        ImageLoader.getInstance().loadImage(mContext, holder.ivItemIdSearchHeadpic, bean.headPic);
        holder.tvItemIdSearchName.setText(bean.nickname);
        // Only sex equal to 1 shows the male icon. Any other value, such as 0 or 2, shows the
        // female one.
        if (1 == bean.sex) {
            holder.ivItemIdSearchSex.setImageResource(R.drawable.icon_my_info_man);
        } else {
            holder.ivItemIdSearchSex.setImageResource(R.drawable.icon_my_info_feman);
        }

        // The level is passed as text, so level 5 becomes "5" together with the "userlevel_"
        // prefix.
        ImageLoader.getInstance().loadResourceImage(mContext, holder.ivItemIdSearchLevel,
                Utils.getLevelImageResourceUri("userlevel_", String.valueOf(bean.level)));

        // A fresh listener is set on every call so that a recycled button reports this position
        // and not the one it was first built for.
        holder.btnItemIdSearchInviteFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != inviteListener) {
                    inviteListener.onClick(v, position);
                }
            }
        });


        return view;
    }

    class Holder {
        @BindView(R.id.iv_item_id_search_headpic)
        ImageView ivItemIdSearchHeadpic;
        @BindView(R.id.tv_item_id_search_name)
        TextView tvItemIdSearchName;
        @BindView(R.id.iv_item_id_search_sex)
        ImageView ivItemIdSearchSex;
        @BindView(R.id.iv_item_id_search_level)
        ImageView ivItemIdSearchLevel;
        @BindView(R.id.btn_item_id_search_invite_family)
        Button btnItemIdSearchInviteFamily;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface OnInviteClickListener {
        void onClick(View view, int position);
    }
}
