/*
 * Renders black-list rows from string maps: avatar, a level badge derived from moderatorLevel and
 * level, nickname and a gender icon. Every row's remove button shares one listener. The button
 * carries its row position as a String tag, so the listener can parse it and find the row in
 * getData.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.Map;

/**
 * 黑名单行（uid、nickname、headPic、sex、level、moderatorLevel）：移除按钮的 tag 是行号
 */
public class BlackListAdapter extends BaseAdapter<Map<String, String>> {

    private View.OnClickListener onClickListener;

    public BlackListAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_black_list, parent, false);
        }
        Map<String, String> row = getItem(position);
        ImageLoader.getInstance().loadImageWithPlaceholder(mContext, (ImageView) convertView.findViewById(R.id.ivAvatar),
                row.get("headPic"), R.drawable.bg_user_default, R.drawable.bg_user_default);
        // The badge comes from moderatorLevel and level. The gender icon below is male only when
        // sex is exactly "1"; any other value, null included, shows the female icon.
        ImageLoader.getInstance().loadImage(mContext, (ImageView) convertView.findViewById(R.id.ivLevel),
                Utils.getLevelImageResourceUri(row.get("moderatorLevel"), row.get("level"), false));
        ((TextView) convertView.findViewById(R.id.tvNickname)).setText(row.get("nickname"));
        ((ImageView) convertView.findViewById(R.id.ivGender)).setImageResource(
                "1".equals(row.get("sex")) ? R.drawable.icon_my_info_man : R.drawable.icon_my_info_feman);
        View remove = convertView.findViewById(R.id.btnRemove);
        // The tag is rewritten on each bind because convertView may be recycled from another
        // position. Position 3, for example, gets the tag "3".
        remove.setTag(String.valueOf(position));
        remove.setOnClickListener(onClickListener);
        return convertView;
    }
}
