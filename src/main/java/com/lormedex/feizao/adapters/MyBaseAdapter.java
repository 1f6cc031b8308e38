/*
 * Base for list adapters whose rows are maps from K to V. It keeps the rows in one list, reports
 * count, item and position-as-id from it, and leaves getView to subclasses. addData appends and
 * redraws, even when given null; clearData only empties the list.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器基类，行是 Map&lt;K, V&gt;。
 */
public abstract class MyBaseAdapter<K, V> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<Map<K, V>> mDatas = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This returns the live list; edits through it need a redraw by the caller.
     */
    public List<Map<K, V>> getData() {
        return mDatas;
    }

    public void addData(List<Map<K, V>> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
    }
}
