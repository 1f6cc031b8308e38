/*
 * Shows the tag-choosing step of the guide in one of two modes set by the extra_tag_page boolean:
 * false for personality tags, true for interest tags. The flag travels from the start method's
 * Intent into the fragment arguments, and bindPresenter attaches a SocialGuideChooseTagsPresenter.
 */
package com.lormedex.feizao.social.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.social.fragment.SocialGuideChooseTagsFragment;
import com.lormedex.feizao.social.presenter.SocialGuideChooseTagsPresenter;

/**
 * 引导：选择个性标签，然后兴趣标签（extra_tag_page 为 true）。
 */
public class SocialGuideChooseTagsActivity extends SocialFragmentActivity {

    private static final String EXTRA_TAG_PAGE = "extra_tag_page";

    public static void startPersonalityTags(Context context) {
        context.startActivity(new Intent(context, SocialGuideChooseTagsActivity.class).putExtra(EXTRA_TAG_PAGE, false));
    }

    public static void startInterestTags(Context context) {
        context.startActivity(new Intent(context, SocialGuideChooseTagsActivity.class).putExtra(EXTRA_TAG_PAGE, true));
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        // A launch without the extra defaults to false, the personality page.
        args.putBoolean(EXTRA_TAG_PAGE, getIntent().getBooleanExtra(EXTRA_TAG_PAGE, false));
        return SocialGuideChooseTagsFragment.newInstance(args);
    }

    @Override
    protected void bindPresenter(Fragment fragment) {
        new SocialGuideChooseTagsPresenter((SocialGuideChooseTagsFragment) fragment);
    }
}
