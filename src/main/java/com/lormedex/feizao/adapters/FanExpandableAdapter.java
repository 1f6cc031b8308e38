/*
 * Shows the user's fan circles in an ExpandableListView, grouped by category. Each group map holds
 * a title, a category and a "groups" list of circle maps. addData appends groups, redraws, and
 * expands every group if a list view has been set. mergeAddData handles a later page: circles
 * whose category already has a group join that group, and only new categories go through addData.
 * Group and child ids are plain positions, and hasStableIds reports false.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的粉圈：每组是 {title, category, groups}，组下每行一个粉圈（logo、name、memberTotal，行同
 * MeFanAdapter 的 item_me_fan_list）。有数据进来时展开列表的全部组。
 */
public class FanExpandableAdapter extends BaseExpandableListAdapter {

    /** A listener on a fan circle's row (MeFanAdapter holds one). */
    public interface OnItemClickListener {
    }

    private final Context context;
    private final List<Map<String, Object>> data = new ArrayList<>();
    /**
     * This is optional; without it, addData still redraws but expands nothing.
     */
    private ExpandableListView listView;

    public FanExpandableAdapter(Context context) {
        this.context = context;
    }

    public void setExpandableListView(ExpandableListView listView) {
        this.listView = listView;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
    }

    public void addData(List<Map<String, Object>> groups) {
        if (groups != null) {
            data.addAll(groups);
        }
        notifyDataSetChanged();
        // All groups are expanded each time data arrives, older ones included. The loop ends at
        // once when no list view has been set.
        for (int i = 0; listView != null && i < data.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /** A further page: its circles join the group of the same category, other groups are added. */
    @SuppressWarnings("unchecked")
    public void mergeAddData(List<Map<String, Object>> groups) {
        // Collects the incoming groups whose category is not yet present.
        List<Map<String, Object>> added = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            Map<String, Object> same = null;
            for (Map<String, Object> own : data) {
                // Categories are compared as strings, so 3 and "3" match. If several existing
                // groups share a category, the last one found receives the circles.
                if (String.valueOf(own.get("category")).equals(String.valueOf(group.get("category")))) {
                    same = own;
                }
            }
            if (same == null) {
                added.add(group);
            } else {
                // The circles are appended to the existing group's own list. For example, data
                // with category 2 holding a and b, merged with a page holding category 2 with c
                // and d, leaves that group as a, b, c, d and adds no new group.
                children(same).addAll((List<Map<String, Object>>) group.get("groups"));
            }
        }
        // This is called even when added is empty, because addData always redraws, which brings
        // circles merged into existing groups onto the screen.
        addData(added);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> children(Map<String, Object> group) {
        // Each group's circles live under the "groups" key of its map.
        return (List<Map<String, Object>>) group.get("groups");
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(data.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(data.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they identify a child only together with its
        // group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group headers use the platform's one-line expandable item layout and show the
            // group's title.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                String.valueOf(data.get(groupPosition).get("title")));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_fan_list, parent, false);
        }
        Map<String, Object> circle = children(data.get(groupPosition)).get(childPosition);
        // Child rows reuse item_me_fan_list. The member count is formatted into the
        // commutity_fan_member_total string.
        ImageLoader.getInstance().display(context, (ImageView) convertView.findViewById(R.id.item_fanquan_logo),
                (String) circle.get("logo"), AppConstants.DEFAULT_PLACEHOLDER);
        ((TextView) convertView.findViewById(R.id.item_fanquan_name)).setText((CharSequence) circle.get("name"));
        ((TextView) convertView.findViewById(R.id.item_fanquan_people)).setText(
                context.getString(R.string.commutity_fan_member_total, circle.get("memberTotal")));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
