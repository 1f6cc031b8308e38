/*
 * Builds the emoji picker inside a given container. It finds or inflates a ViewPager, splits the
 * ordered tokens of EmojiUtils.EMOJIS into pages of at most PER_PAGE emoji, and gives each page a
 * grid whose last cell is a delete key. When the container has an indicator row, it fills that row
 * with one dot per page and keeps the dot of the shown page selected. Taps go to the listener set
 * with setEmojiSelectListener, and taps made before a listener is set are ignored.
 */
package com.lormedex.feizao.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel in a chat input's panel container: pages of emoji with a delete key at the end of
 * each page, and page dots. It uses the container's face_viewpager and indicator_emoji, inflating
 * them when the container has none. A pick hands the listener the emoji's token as a
 * SpannableString showing the emoji; the delete key asks it to delete before the cursor.
 */
public class EmojiPanel {

    public interface EmojiSelectListener {
        void onFaceSelected(SpannableString spannableString);

        void onFaceDeleted();
    }

    private static final int COLUMNS = 7;
    /**
     * Three rows of seven cells, minus one cell kept for the delete key, gives 20 emoji per page,
     * so the 40 tokens fill exactly 2 pages.
     */
    private static final int PER_PAGE = COLUMNS * 3 - 1;

    private EmojiSelectListener listener;

    public EmojiPanel(Context context, ViewGroup container) {
        ViewPager pager = container.findViewById(R.id.face_viewpager);
        if (pager == null) {
            // Inflating attaches the panel layout to the container, and the pager is then looked
            // up again inside it.
            LayoutInflater.from(context).inflate(R.layout.view_emoji_panel, container, true);
            pager = container.findViewById(R.id.face_viewpager);
        }
        // EMOJIS keeps insertion order, so the pages follow the NAMES order in EmojiUtils.
        List<String> tokens = new ArrayList<>(EmojiUtils.EMOJIS.keySet());
        final List<GridView> pages = new ArrayList<>();
        // Each page takes a sublist of at most PER_PAGE tokens. With 40 tokens the start indexes
        // are 0 and 20; a 41st token would make a third page holding 1 emoji.
        for (int from = 0; from < tokens.size(); from += PER_PAGE) {
            pages.add(createPage(context, tokens.subList(from, Math.min(from + PER_PAGE, tokens.size()))));
        }
        // The pages are built once and kept. instantiateItem adds the same GridView back, and
        // destroyItem only detaches it, so a page is never rebuilt.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                parent.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        final LinearLayout indicator = container.findViewById(R.id.indicator_emoji);
        if (indicator != null) {
            // Removes dots left by an earlier panel in the same container before adding one dot
            // per page.
            indicator.removeAllViews();
            // Converts 3dp to pixels for the current display density.
            int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics()));
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(context);
                dot.setImageResource(R.drawable.lib_emoji_dot);
                // The pager opens on the first page, so only its dot starts selected.
                dot.setSelected(i == 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, margin, 0);
                indicator.addView(dot, lp);
            }
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setSelected(i == position);
                    }
                }
            });
        }
    }

    public void setEmojiSelectListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    private GridView createPage(Context context, final List<String> tokens) {
        final List<String> cells = new ArrayList<>();
        for (String token : tokens) {
            cells.add(EmojiUtils.EMOJIS.get(token));
        }
        // The delete label comes after the emoji, so its cell index equals tokens.size().
        cells.add(context.getString(R.string.lib_emoji_delete));
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when one is given instead of creating a new TextView.
                TextView cell = convertView != null ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                        getContext().getResources().getDisplayMetrics())));
                // The last cell is the delete label and uses 14sp text, while emoji cells use
                // 24sp.
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == cells.size() - 1 ? 14 : 24);
                cell.setText(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before a listener is set do nothing.
            if (listener == null) {
                return;
            }
            // Position equals the token count only for the trailing delete cell. On a 20-token
            // page, position 20 deletes and positions 0 to 19 pick a token.
            if (position == tokens.size()) {
                listener.onFaceDeleted();
            } else {
                // The listener gets the token text, such as "[smile]", with a span that draws its
                // emoji, not the emoji character itself.
                listener.onFaceSelected(EmojiUtils.toSpannable(tokens.get(position)));
            }
        });
        return grid;
    }
}
