/*
 * Loads one batch of selectable tags for either the interest set or the character set, and submits
 * the chosen tags as one comma-joined string. The interest flag decides which list is fetched. It
 * also decides which edit argument a submission fills and which cached UserInfoConfig list it
 * updates. Both requests are disposed at the view's ON_DESTROY and touch the view only while it is
 * active.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.SocialGuideChooseTagsContract;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.Tag;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.network.exception.ApiException;

/**
 * 加载可选标签（/social/taginfo），提交所选标签（/social/edittag，名称以逗号连接）。
 */
public class SocialGuideChooseTagsPresenter implements SocialGuideChooseTagsContract.TagsPresenter {

    /**
     * Passed as the size together with a start of 0; no further batches are requested.
     */
    private static final int PAGE_SIZE = 50;

    private final SocialGuideChooseTagsContract.TagsView view;

    public SocialGuideChooseTagsPresenter(SocialGuideChooseTagsContract.TagsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadTags(boolean interest) {
        SocialApi.getInstance().getUserTags(interest, 0, PAGE_SIZE)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<Tag>>() {
                    @Override
                    public void onNext(List<Tag> tags) {
                        if (view.isActive()) {
                            view.showTags(tags);
                        }
                    }
                });
    }

    @Override
    public void submitTags(boolean interest, List<Tag> selected) {
        // Joins the names with commas and no spaces: tags a, b and c give "a,b,c". An empty
        // selection gives an empty string, which is still sent.
        StringBuilder names = new StringBuilder();
        for (Tag tag : selected) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(tag.name);
        }
        // The joined names go in the second argument for interest tags and in the third otherwise;
        // the first and fourth arguments stay null.
        SocialApi.getInstance().editTags(null, interest ? names.toString() : null, interest ? null : names.toString(), null)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        if (interest) {
                            // Copies the selection, so later changes to the caller's list don't
                            // alter the cached tags.
                            UserInfoConfig.getInstance().interest = new ArrayList<>(selected);
                        } else {
                            UserInfoConfig.getInstance().character = new ArrayList<>(selected);
                        }
                        if (view.isActive()) {
                            view.finishPage();
                            // After the character tags are saved, the view also opens the tags
                            // page; interest submissions only finish the page.
                            if (!interest) {
                                view.navigateToTagsPage();
                            }
                        }
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        if (view.isActive()) {
                            view.showToast(e.getMessage());
                        }
                        return false;
                    }
                });
    }
}
