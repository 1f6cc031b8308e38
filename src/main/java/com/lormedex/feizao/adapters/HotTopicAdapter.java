/*
 * Shows each hot topic as a single text row whose text is the item's "title" value wrapped in
 * AppConstants.TOPIC_DELIMITER on both sides, creating the row view once and reusing it through a
 * tag holder.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AppConstants;

import java.util.Map;

public class HotTopicAdapter extends MyBaseAdapter<String, String> {

    public HotTopicAdapter(Context context) {
        super(context);
    }

    private class Holder {
        private TextView moTvTopicName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic_hot_list, null);
            Holder holder = new Holder();
            // The inflated layout's root view is cast straight to a TextView, so
            // item_topic_hot_list must have a TextView as its root.
            holder.moTvTopicName = (TextView) convertView;
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        Map<String, Object> item = (Map<String, Object>) getItem(position);
        // For a title "abc" the row reads delimiter + "abc" + delimiter; a missing title
        // concatenates as the text "null".
        holder.moTvTopicName.setText(AppConstants.TOPIC_DELIMITER + (String) item.get("title") + AppConstants.TOPIC_DELIMITER);

        return convertView;
    }
}
