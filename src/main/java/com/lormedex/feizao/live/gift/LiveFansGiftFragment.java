/*
 * Sets up the fans-gift tab on top of the shared gift grid. Once the inherited widgets exist, it
 * lays a full-size prompt over the container. The prompt shows an HTML-styled hint from a string
 * resource and has a button wired to createPage.
 */
package com.lormedex.feizao.live.gift;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

import tv.guojiang.core.util.ToastUtils;

/**
 * 粉丝礼物
 */
public class LiveFansGiftFragment extends LiveGiftInternalFragment {

    private RelativeLayout container;
    private View beFansView;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        container = (RelativeLayout) mRootView.findViewById(R.id.container);
        showBeFansView("");
    }

    private void showBeFansView(String hint) {
        // The null check means the prompt is inflated and added only once, so repeated calls never
        // stack copies inside the container.
        if (beFansView == null) {
            beFansView = LayoutInflater.from(getContext()).inflate(R.layout.gift_quick_be_a_fans, null);
            container.addView(beFansView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Html.fromHtml turns the markup in the string resource into styled text; an empty
            // argument array is passed, so nothing is substituted into it.
            Spanned labelHint = Html.fromHtml(ToastUtils.getString(R.string.live_fans_medal_to_fans_msg,
                    new Object[]{}));
            TextView tvHint = (TextView) beFansView.findViewById(R.id.tv_hint);
            beFansView.findViewById(R.id.btn_be_a_fans).setOnClickListener(v -> createPage());
            tvHint.setText(labelHint);
        }
    }

    private void createPage() {
    }
}
