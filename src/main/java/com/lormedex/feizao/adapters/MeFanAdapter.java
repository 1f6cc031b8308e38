/*
 * Shows a list of map rows as logo, name and member count entries inflated from item_me_fan_list.
 * addData and addFirstItem add rows and notify the list. getView reads the "logo", "name" and
 * "memberTotal" keys from each map, using a Holder cached in the view's tag.
 */
package com.lormedex.feizao.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeFanAdapter extends android.widget.BaseAdapter {
	private Context moContext;
	/**
	 * Each map is read by key in getView; "logo" and "name" are cast to String, so a value of any
	 * other type throws ClassCastException.
	 */
	private List<Map<String, Object>> mlPlayers;
	private FanExpandableAdapter.OnItemClickListener mOnItemClickListener;
	public MeFanAdapter(Context context) {
		moContext = context;
		mlPlayers = new ArrayList<Map<String, Object>>();
	}

	public void setOnItemClickListener(FanExpandableAdapter.OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Does not notify; the empty list shows only after a later addData or addFirstItem call, or an
	 * outside notifyDataSetChanged.
	 */
	public void clearData() {
		mlPlayers.clear();
	}

	/**
	 * A null list is ignored and the list is not notified.
	 */
	public void addData(List<Map<String, Object>> list) {
		if (list != null) {
			mlPlayers.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts at the top, so every existing row moves down one position.
	 */
	public void addFirstItem(Map<String, Object> map) {
		if (map != null) {
			mlPlayers.add(0, map);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live backing list rather than a copy; edits made through it are not notified.
	 */
	public List<Map<String, Object>> getData() {
		return mlPlayers;
	}

	public boolean isDataEmpty() {
		return mlPlayers.isEmpty();
	}
	@Override
	public int getCount() {
		return mlPlayers.size();
	}

	@Override
	public Object getItem(int position) {
		return mlPlayers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"InflateParams", "NewApi"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_me_fan_list, null);
			holder = new Holder();
			holder.mFanLogo = (ImageView) convertView.findViewById(R.id.item_fanquan_logo);
			holder.mFanName = (TextView) convertView.findViewById(R.id.item_fanquan_name);
			holder.mPeopleNum = (TextView) convertView.findViewById(R.id.item_fanquan_people);
			holder.mFanAdd = (ImageView) convertView.findViewById(R.id.item_fanquan_add);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		ImageLoader.getInstance().display(moContext,holder.mFanLogo,(String)map.get("logo"),AppConstants.DEFAULT_PLACEHOLDER);
		holder.mFanName.setText((String)map.get("name"));
		// Appends the character 人 to the count, so 12 shows as "12人"; a missing key shows as
		// "null人".
		holder.mPeopleNum.setText(map.get("memberTotal")+"\u4eba");
		return convertView;
	}
	
	class Holder{
		ImageView mFanLogo;
		TextView mFanName;
		TextView mPeopleNum;
		ImageView mFanAdd;
	}
}
