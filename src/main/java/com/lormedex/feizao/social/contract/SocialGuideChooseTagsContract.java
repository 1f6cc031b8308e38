/*
 * Declares the tag step: the presenter loads and submits one tag list, chosen by the interest
 * flag. The view shows tags, goes to the next tag page, finishes or shows a toast.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.social.model.Tag;

import java.util.List;

/**
 * 引导：选择个性标签（false）或兴趣标签（true）。
 */
public interface SocialGuideChooseTagsContract {

    interface TagsView extends BaseView {
        void setPresenter(TagsPresenter presenter);

        void showTags(List<Tag> tags);

        void navigateToTagsPage();

        boolean isActive();

        void finishPage();

        void showToast(String msg);
    }

    interface TagsPresenter {
        void loadTags(boolean interest);

        void submitTags(boolean interest, List<Tag> selected);
    }
}
