/*
 * A list adapter for the family rows on a person page, showing each family's logo, name and
 * announcement. Each row's child views are cached in a holder that is kept in the row's tag, so
 * recycled rows skip the view lookups.
 */
package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.imageloader.ImageLoader;

/**
 * 个人页支持的家族行：家族头像、名称、公告
 */
public class PersonFamilyAdapter extends BaseAdapter<FamilyListBean> {

    public PersonFamilyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to recycle; the holder is then read back
            // from the view's tag.
            convertView = bindRow(parent, R.layout.item_person_family_list, new Holder());
        }
        Holder holder = (Holder) convertView.getTag();
        FamilyListBean bean = getItem(position);
        // Every field is set on each call, because a recycled row still shows the previous item's
        // data.
        ImageLoader.getInstance().loadImage(mContext, holder.ivPersonInfoFamilyHeadpic, bean.logo);
        holder.tvPersonInfoFamilyName.setText(bean.familyName);
        holder.tvPersonInfoFamilyDescription.setText(bean.announcement);
        return convertView;
    }

    /**
     * Holds the row's three child views so they are looked up only once per row.
     */
    static class Holder {
        ImageView ivPersonInfoFamilyHeadpic;
        TextView tvPersonInfoFamilyName;
        TextView tvPersonInfoFamilyDescription;
    }
}
