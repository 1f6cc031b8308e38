/*
 * Binds post maps into rows: author avatar and nickname, HTML content, circle name, like count,
 * and share and more buttons. The content is parsed with the current TagHandler and made tappable
 * with LinkMovementMethod. Five controls share one dispatch to IOnclickListener. It gets the
 * tapped view, the row position and the row's like-count view, so it can update the count and
 * selected state in place.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.TagHandler;

import java.util.Map;

/**
 * 帖子行（/group/userPosts）：作者头像和昵称、内容（其中的话题标签经 TagHandler 可点）、所在粉圈、
 * 赞数（赞按钮的 tag 是 supported）、分享、更多。按钮的点击交给 IOnclickListener，parent 是赞数那一格。
 */
public class NewSubjectListAdapter extends MyBaseAdapter<String, Object> {

    public interface IOnclickListener {
        /**
         * view is the tapped control: avatar, like count, share, more or circle name. parent is
         * always the like-count TextView of the same row.
         */
        void onClick(View view, int position, View parent);
    }

    private TagHandler tagHandler;
    private IOnclickListener onClickListener;

    public NewSubjectListAdapter(Context context) {
        super(context);
    }

    public void setTagHandler(TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    public void setOnClickListener(IOnclickListener listener) {
        onClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_subject_list, parent, false);
        }
        Map<String, Object> row = mDatas.get(position);
        ImageLoader.getInstance().display(mContext, (ImageView) convertView.findViewById(R.id.item_photo),
                (String) row.get("headPic"), AppConstants.DEFAULT_HEAD_PIC_OPTION);
        ((TextView) convertView.findViewById(R.id.item_nickname)).setText((CharSequence) row.get("nickname"));
        TextView content = convertView.findViewById(R.id.item_content);
        // The TagHandler is read at bind time, so rows bound before setTagHandler keep content
        // parsed with the earlier one.
        content.setText(Html.fromHtml(String.valueOf(row.get("content")), null, tagHandler));
        // Without LinkMovementMethod the clickable spans in the content would not respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) convertView.findViewById(R.id.item_moudle_text)).setText((CharSequence) row.get("groupName"));
        final TextView support = convertView.findViewById(R.id.item_support);
        support.setText((CharSequence) row.get("supportNum"));
        // The tag holds supported as text, so the listener can read the like state from the view
        // alone.
        support.setTag(String.valueOf(row.get("supported")));
        support.setSelected(Utils.getBooleanFlag(row.get("supported")));
        for (int id : new int[]{R.id.item_photo, R.id.item_support, R.id.item_share, R.id.item_more, R.id.item_moudle_text}) {
            // Listeners are reattached on every bind, so position matches the row that a recycled
            // view now shows. onClickListener is read at click time, so a listener set after
            // binding is still used.
            convertView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v, position, support);
                    }
                }
            });
        }
        return convertView;
    }
}
