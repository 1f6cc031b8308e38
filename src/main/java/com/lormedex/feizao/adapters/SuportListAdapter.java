/*
 * Shows each support message as a two-line system list row, with the row map's "nickname" on the
 * first line and its "content" on the second.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * 支持消息行（/message/meMessages?type=support）：谁赞了（nickname）和被赞的帖子（content）。
 */
public class SuportListAdapter extends MyBaseAdapter<String, Object> {

    public SuportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when the list has none to reuse, and both
        // texts are set below on every call, so a reused row never keeps old values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Map<String, Object> row = mDatas.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((CharSequence) row.get("nickname"));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText((CharSequence) row.get("content"));
        return convertView;
    }
}
