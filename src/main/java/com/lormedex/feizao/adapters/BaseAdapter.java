/*
 * Generic base for list adapters whose rows are objects of type T. It keeps the rows in one list
 * and answers count, item and id (the position) from it. It also gives subclasses a shared
 * inflater and a bindRow helper for the view-holder pattern, so they write only getView.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只写 getView。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * getData hands out this list itself, so a caller who edits it must call notifyDataSetChanged
     * afterwards.
     */
    protected List<T> mDatas = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getData() {
        return mDatas;
    }

    /** Appends the rows and redraws the list. */
    public void addData(List<T> data) {
        // The list is redrawn even when data is null.
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list without a redraw; the redraw comes with the next addData.
     */
    public void clearData() {
        mDatas.clear();
    }

    /** A new row of the layout, its views bound into the holder, which it keeps as its tag. */
    protected View bindRow(ViewGroup parent, int layout, Object holder) {
        // ButterKnife fills the holder's annotated fields with views from the row. Keeping the
        // holder as the row's tag lets getView take it back from a recycled convertView.
        View row = mInflater.inflate(layout, parent, false);
        ButterKnife.bind(holder, row);
        row.setTag(holder);
        return row;
    }
}
