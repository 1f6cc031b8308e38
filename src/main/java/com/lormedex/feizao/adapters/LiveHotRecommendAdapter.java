/*
 * Splits a flat anchor list into pages of two and renders each page in a ConvenientBanner carousel
 * as two square cards side by side. formatData builds the page list that the constructor expects,
 * ViewHolder supplies an ItemView per page, and ItemView builds its layout once in createView,
 * keeps the child views in fields, then fills them in updateUI. A filled card opens the anchor's
 * live room when tapped. When a page holds only one anchor, the right card shows a placeholder
 * image, and tapping it opens a self-recommendation dialog carrying the left anchor's service QQ
 * number.
 */
package com.lormedex.feizao.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.a.b;
import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.base.helper.SpannableHelper;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.fansmedal.dialog.DialogFactory;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AnchorBean;
import com.lormedex.feizao.ui.DialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveHotRecommendAdapter extends CBPageAdapter<List<AnchorBean>> {

    public LiveHotRecommendAdapter(List<List<AnchorBean>> datas) {
        super(new ViewHolder(), datas);
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, and the pages are subList
     * views backed by the input list rather than copies.
     */
    public static List<List<AnchorBean>> formatData(List<AnchorBean> datas) {
        List<List<AnchorBean>> recommendTotal = null;
        if (datas != null && datas.size() != 0) {
            recommendTotal = new ArrayList<>();
            for (int i = 0; i < datas.size(); i = i + 2) {
                try {
                    // subList(i, i + 2) throws IndexOutOfBoundsException on the last step of an
                    // odd-sized list, and the catch then adds a one-item page; for 5 anchors this
                    // gives pages [0,1], [2,3] and [4], so no page is ever empty.
                    recommendTotal.add(datas.subList(i, i + 2));
                } catch (Exception e) {
                    List<AnchorBean> items = datas.subList(i, i + 1);
                    recommendTotal.add(items);
                }
            }
        }
        return recommendTotal;
    }

    public static class ViewHolder implements CBViewHolderCreator {
        @Override
        public Object createHolder() {
            return new ItemView();
        }
    }

    /**
     * One instance holds the views of one banner page; createView must run before updateUI,
     * because updateUI writes into the fields it sets.
     */
    public static class ItemView implements b<List<AnchorBean>> {
        private ImageView mIvPhoto1, mIvPhoto2;
        private TextView mTvTag1, mTvTag2;
        private TextView mTvOnline1, mTvOnline2;
        private TextView mTvTitle1, mTvTitle2;
        private View mContainer1, mContainer2;
        /**
         * Screen width minus 36dp (12dp left padding, 12dp gap, 12dp right padding), halved; it is
         * used as both width and height, so the cards are square. If dpToPx(36) gives 108 on a
         * 1080px-wide screen, each card is (1080 - 108) / 2 = 486px.
         */
        private int mImageHeight = (FeizaoApp.metrics.widthPixels - Utils.dpToPx(36)) / 2;

        @Override
        public View createView(Context context) {
            LinearLayout tagTitleLayout = new LinearLayout(context);
            tagTitleLayout.setPadding(Utils.dpToPx(12), 0, Utils.dpToPx(12), 0);
            tagTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

            // The card is inflated against the row only to resolve its layout attributes
            // (attachToRoot is false); it is then added with explicit square params.
            mContainer1 = LayoutInflater.from(context).inflate(R.layout.item_hot_official_recommended, tagTitleLayout, false);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mImageHeight, mImageHeight);
            tagTitleLayout.addView(mContainer1, params1);

            mIvPhoto1 = (ImageView) mContainer1.findViewById(R.id.item_iv_photo);
            mTvTag1 = (TextView) mContainer1.findViewById(R.id.item_tv_tag);
            mTvOnline1 = (TextView) mContainer1.findViewById(R.id.item_tv_online);
            mTvTitle1 = (TextView) mContainer1.findViewById(R.id.item_tv_title);


            mContainer2 = LayoutInflater.from(context).inflate(R.layout.item_hot_official_recommended, tagTitleLayout, false);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mImageHeight, mImageHeight);
            // This 12dp left margin is the gap between the cards that the image size calculation
            // allows for.
            params2.setMargins(Utils.dpToPx(12), 0, 0, 0);
            tagTitleLayout.addView(mContainer2, params2);

            mIvPhoto2 = (ImageView) mContainer2.findViewById(R.id.item_iv_photo);
            mTvTag2 = (TextView) mContainer2.findViewById(R.id.item_tv_tag);
            mTvOnline2 = (TextView) mContainer2.findViewById(R.id.item_tv_online);
            mTvTitle2 = (TextView) mContainer2.findViewById(R.id.item_tv_title);

            return tagTitleLayout;
        }

        @Override
        public void updateUI(final Context context, int position, List<AnchorBean> data) {
            //左边
            AnchorBean anchor1 = data.get(0);
            ImageLoader.getInstance().display(context, mIvPhoto1, anchor1.headPic, AppConstants.IMAGE_LOAD_OPTION);
            // The tag colour comes from the anchor's own colour string, with a fallback when that
            // string cannot be parsed.
            mTvTag1.setBackgroundDrawable(getRecommendTagBackground(context, anchor1.recommendTagBgColor));
            mTvTag1.setText(anchor1.recommendTag);
            mTvOnline1.setText(context.getString(R.string.person_count, anchor1.onlineNum));
            mTvTitle1.setText(anchor1.announcement);
            setListeners1(context, anchor1);
            //右边
            AnchorBean anchor2 = null;
            // A one-item page makes data.get(1) throw, so the catch is what renders the empty
            // right slot; any exception while filling the second card also lands there.
            try {
                anchor2 = data.get(1);
                // The text views are made visible again, so that ones hidden by an earlier
                // one-anchor update show up for a two-anchor page.
                mTvTag2.setVisibility(View.VISIBLE);
                mTvOnline2.setVisibility(View.VISIBLE);
                mTvTitle2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().display(context, mIvPhoto2, anchor2.headPic, AppConstants.IMAGE_LOAD_OPTION);
                mTvTag2.setText(anchor2.recommendTag);
                mTvTag2.setBackgroundDrawable(getRecommendTagBackground(context, anchor2.recommendTagBgColor));
                mTvOnline2.setText(context.getString(R.string.person_count, anchor2.onlineNum));
                mTvTitle2.setText(anchor2.announcement);
            } catch (Exception e) {
                mTvTag2.setVisibility(View.GONE);
                mTvOnline2.setVisibility(View.GONE);
                mTvTitle2.setVisibility(View.GONE);
                mIvPhoto2.setImageResource(R.drawable.icon_become_recommend);
            } finally {
                // Runs in every case, so the right card always gets a listener; anchor2 is null
                // for an empty slot, and the left anchor's QQ number and official flag decide what
                // that slot's dialog shows.
                setListeners2(context, anchor2, anchor1.serviceQQ, anchor1.isOfficialRecommend);
            }
        }

        private void setListeners1(final Context context, final AnchorBean anchor1) {
            mContainer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLiveMediaPlayerActivity(context, anchor1);
                }
            });
        }

        private void setListeners2(final Context context, final AnchorBean anchor2, final String serviceQQ, final boolean isOfficialRecommend) {
            mContainer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null anchor means the slot is the placeholder. It opens the official
                    // dialog when the left anchor is an official recommendation, and otherwise the
                    // activity dialog.
                    if (anchor2 != null) {
                        toLiveMediaPlayerActivity(context, anchor2);
                    } else {
                        if (isOfficialRecommend) {
                            showOfficialServiceDialog(context, serviceQQ);
                        } else {
                            showActivityServiceDialog(context, serviceQQ);
                        }
                    }
                }
            });
        }

        private void showActivityServiceDialog(Context context, String serviceQQ) {
            View v = View.inflate(context, R.layout.dialog_activity_recommend, null);
            TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
            tvContent.setText(buildDialogSpannedText(context, serviceQQ));
            // The positive button is given no listener, and the dialog height is fixed at 300dp
            // converted to pixels.
            new DialogFactory
                    .Builder(context)
                    .setContentView(v)
                    .setPositiveButton(R.string.family_add_result_sure, null)
                    .setSize(-1, Utils.dip2px(context, 300))
                    .create()
                    .show();
        }

        /**
         * Builds three blocks in the order method title, hint, shared time label, result, then a
         * closing line with serviceQQ formatted into method_other. Titles use the ff0071 colour,
         * the time label the 00a0e9 colour, and the rest the 333333 colour.
         */
        private Spanned buildDialogSpannedText(Context context, String serviceQQ) {
            SpannableStringBuilder content = new SpannableStringBuilder();

            // The same method_time resource is created three times, one copy for each block.
            SpannableString spannable1Time = SpannableHelper.createFromResource(context,
                    R.string.method_time,
                    R.color.a_text_color_00a0e9);

            SpannableString spannable2Time = SpannableHelper.createFromResource(context,
                    R.string.method_time,
                    R.color.a_text_color_00a0e9);

            SpannableString spannable3Time = SpannableHelper.createFromResource(context,
                    R.string.method_time,
                    R.color.a_text_color_00a0e9);

            SpannableString spannable1Method = SpannableHelper.createFromResource(context,
                    R.string.method_1,
                    R.color.a_text_color_ff0071);

            SpannableString spannable1Content = SpannableHelper.createFromResource(context,
                    R.string.method_1_hint,
                    R.color.a_text_color_333333);

            SpannableString spannable1Result = SpannableHelper.createFromResource(context,
                    R.string.method_1_time,
                    R.color.a_text_color_333333);

            SpannableString spannable2Method = SpannableHelper.createFromResource(context,
                    R.string.method_2,
                    R.color.a_text_color_ff0071);

            SpannableString spannable2Content = SpannableHelper.createFromResource(context,
                    R.string.method_2_hint,
                    R.color.a_text_color_333333);

            SpannableString spannable2Result = SpannableHelper.createFromResource(context,
                    R.string.method_2_time,
                    R.color.a_text_color_333333);

            SpannableString spannable3Method = SpannableHelper.createFromResource(context,
                    R.string.method_3,
                    R.color.a_text_color_ff0071);

            SpannableString spannable3Content = SpannableHelper.createFromResource(context,
                    R.string.method_3_hint,
                    R.color.a_text_color_333333);

            SpannableString spannable3Result = SpannableHelper.createFromResource(context,
                    R.string.method_3_time,
                    R.color.a_text_color_333333);

            SpannableString spannable4Result = SpannableHelper.createFromString(context,
                    context.getString(R.string.method_other, serviceQQ),
                    R.color.a_text_color_333333);

            // The append order, not the declaration order, sets the text: each time label is
            // placed after its hint and before its result.
            content.append(spannable1Method);
            content.append(spannable1Content);
            content.append(spannable1Time);
            content.append(spannable1Result);

            content.append(spannable2Method);
            content.append(spannable2Content);
            content.append(spannable2Time);
            content.append(spannable2Result);

            content.append(spannable3Method);
            content.append(spannable3Content);
            content.append(spannable3Time);
            content.append(spannable3Result);

            content.append(spannable4Result);

            return content;
        }

        /**
         * 官方推荐 - 自荐
         */
        private void showOfficialServiceDialog(Context context, String serviceQQ) {
            DialogBuilder builder = new DialogBuilder(context, R.layout.dialog_official_recommend);
            ((TextView) builder.findView(R.id.dialog_recommend_content2)).setText(String.format("QQ:%s", serviceQQ));
            builder.setOnClickListener(R.id.dialog_recommend_confrim, null);
            Dialog dialog = builder.create();
            // Back presses and touches outside do not dismiss this dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        /**
         * 到观看直播的页面-直播播放页
         */
        private void toLiveMediaPlayerActivity(Context context, AnchorBean anchor) {
            // Every value is passed as a string; rid is converted with String.valueOf.
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("rid", String.valueOf(anchor.rid));
            urlParams.put("videoPlayUrl", anchor.videoPlayUrl);
            urlParams.put("headPic", anchor.headPic);
            ActivityNavigator.toLiveRoom(context, urlParams);
        }

        private Drawable getRecommendTagBackground(Context context, String bgColor) {
            Resources res = context.getResources();
            // The cast requires a_bg_recommend_tag to be a shape drawable. mutate() gives this tag
            // its own drawable state, so setting the colour does not change other users of the
            // same resource.
            GradientDrawable drawable = (GradientDrawable) res.getDrawable(R.drawable.a_bg_recommend_tag).mutate();
            try {
                // Color.parseColor throws on a null or unrecognised colour string; the catch then
                // falls back to the ff0071 colour.
                drawable.setColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                drawable.setColor(res.getColor(R.color.a_text_color_ff0071));
            }
            return drawable;
        }
    }
}
