/*
 * Builds each row of a family list from FamilyListBean items and reuses row views through a holder
 * cached in the view's tag. getView inflates the layout only when no recycled view is passed in.
 * It then fills in the name line, the owner name, the owner level icon and the logo, and shows the
 * moderator line only for type 2 families. mDatas, mInflater and mContext are inherited fields.
 */
package com.lormedex.feizao.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.StringUtils;

public class FamilyListAdapter extends BaseAdapter<FamilyListBean> {

    public FamilyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyListViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated with
        // attachToRoot false and its holder is stored in the tag. A recycled view already carries
        // its holder, which saves the findViewById calls.
        if(null == convertView){
            convertView = mInflater.inflate(R.layout.item_family_list_layout, parent, false);
            holder = new FamilyListViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (FamilyListViewHolder) convertView.getTag();
        }

        FamilyListBean bean = mDatas.get(position);
        // The format string takes three arguments in this order: the formatted family name, the
        // level and the member count.
        holder.nameLevel.setText(String.format(mContext.getString(R.string.family_name_level_people), StringUtils.formatName(bean.familyName), bean.level, bean.memberNumber));
        holder.ownerName.setText(bean.ownerName);
        // The level icon resource is chosen from the "userlevel_" prefix together with the owner
        // level as text; for example, level 5 is passed as "userlevel_" and "5".
        ImageLoader.getInstance().loadResourceImage(mContext, holder.ownerLevelIcon,
                Utils.getLevelImageResourceUri("userlevel_", String.valueOf(bean.ownerLevel)));
        ImageLoader.getInstance().loadImage(mContext, holder.headPic, bean.logo);
        // The else branch must hide the anchor line too, because a recycled row may still show it
        // from an earlier type 2 family.
        if(bean.type == 2){
            holder.anchor.setText(String.format(mContext.getString(R.string.family_info_anchor_name_simple), bean.moderatorName));
            holder.anchor.setVisibility(View.VISIBLE);
        }else{
            holder.anchor.setVisibility(View.GONE);
        }
        return convertView;
    }

    class FamilyListViewHolder{
        public FamilyListViewHolder(View view) {
            headPic = (ImageView) view.findViewById(R.id.item_family_list_headpic);
            ownerLevelIcon = (ImageView) view.findViewById(R.id.item_family_list_owner_level);
            nameLevel = (TextView) view.findViewById(R.id.item_family_list_name_level);
            ownerName = (TextView) view.findViewById(R.id.item_family_list_owner_name);
            anchor = (TextView) view.findViewById(R.id.item_family_list_anchor);
        }

        private ImageView headPic;
        private ImageView ownerLevelIcon;
        private TextView nameLevel;
        private TextView ownerName;
        private TextView anchor;
    }
}
