/*
 * Shows family members as avatar cells on the family detail page, built on the app's BaseAdapter,
 * which holds the list in mDatas. Each cell loads the member's head picture and shows the leader
 * label only when the member's position is POSITION_LEADER.
 */
package com.lormedex.feizao.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.List;

/**
 * 家族详情页的成员头像行; the leader's avatar carries the leader label.
 */
public class FamilyDetailMemberAdapter extends BaseAdapter<FamilyMemberBean> {

    public FamilyDetailMemberAdapter(Context context, List<FamilyMemberBean> members) {
        super(context);
        // A null list leaves the adapter empty instead of passing null to addData.
        if (members != null) {
            addData(members);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and keep a ViewHolder in their tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_family_detail_member, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyMemberBean member = mDatas.get(position);
        ImageLoader.getInstance().loadImage(mContext, holder.mIvMemberHead, member.headPic);
        // Visibility is set in both cases because a recycled row keeps the label state of its
        // previous member.
        holder.mIvFamilyLeaderLabel.setVisibility(
                member.position == FamilyMemberBean.POSITION_LEADER ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_member_head)
        ImageView mIvMemberHead;
        @BindView(R.id.iv_family_leader_level)
        ImageView mIvFamilyLeaderLabel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
