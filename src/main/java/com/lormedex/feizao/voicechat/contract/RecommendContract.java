/*
 * Contract for the recommended users page: the presenter loads the first data and further pages,
 * and the view shows the items and then ends its refresh or load-more indicator.
 */
package com.lormedex.feizao.voicechat.contract;

import com.lormedex.feizao.base.BaseView;

import me.drakeet.multitype.Items;

/**
 * 为你推荐
 */
public interface RecommendContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void showUsers(Items items);

        void finishRefresh();

        void finishLoadMore();

        boolean isFragmentAttached();
    }

    interface Presenter {
        void loadUsers(boolean refresh);

        void loadInitialData();
    }
}
