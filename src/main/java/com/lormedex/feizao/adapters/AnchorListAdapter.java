/*
 * Adapts followed live rooms into list rows. Each room is a map with an isPlaying flag and a
 * "moderator" sub-map holding uid, nickname and headPic. A row shows the avatar, nickname and a
 * playing or resting status, and recycles convertView when given one. One shared click listener is
 * attached to every avatar. Each avatar's tag is rebuilt on every bind, so the listener reads the
 * tapped anchor from the view it receives.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注的主播列表：每行是一个直播间（rid、isPlaying），主播资料在 "moderator" 下。
 * 点击头像时，setOnClickListener 的监听收到头像 View，其 tag 是主播的 {id, name}。
 */
public class AnchorListAdapter extends android.widget.BaseAdapter {

    private final Context mContext;
    /**
     * Rows stay in insertion order, and a row's position also serves as its id.
     */
    private final List<Map<Object, Object>> mDatas = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public AnchorListAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * This does not redraw the list; the next addData with a non-null list does.
     */
    public void clearData() {
        mDatas.clear();
    }

    public void addData(List<Map<Object, Object>> list) {
        // A null list is ignored, with no redraw.
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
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

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_anchor_list, parent, false);
        }
        ImageView headView = convertView.findViewById(R.id.item_anchor_head);
        TextView nameView = convertView.findViewById(R.id.item_anchor_name);
        TextView statusView = convertView.findViewById(R.id.item_anchor_status);

        Map<Object, Object> room = mDatas.get(position);
        Map<String, String> moderator = (Map<String, String>) room.get("moderator");
        // A room without a moderator falls back to an empty map, so the lookups below yield null
        // instead of failing on a missing map.
        if (moderator == null) {
            moderator = new HashMap<>();
        }
        nameView.setText(moderator.get("nickname"));
        // Utils.getBooleanFlag turns the raw isPlaying value into the choice between the playing
        // and resting strings.
        statusView.setText(Utils.getBooleanFlag(room.get("isPlaying")) ? R.string.focus_anchor_playing
                : R.string.focus_anchor_resting);
        ImageLoader.getInstance().loadImage(mContext, headView, moderator.get("headPic"), R.drawable.bg_user_default,
                R.drawable.bg_user_default);

        // A fresh map is built per bind; otherwise a recycled row would keep the tag of the anchor
        // it showed before.
        Map<String, String> anchor = new HashMap<>();
        anchor.put("id", moderator.get("uid"));
        anchor.put("name", moderator.get("nickname"));
        headView.setTag(anchor);
        headView.setOnClickListener(onClickListener);
        return convertView;
    }
}
