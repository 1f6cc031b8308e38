/*
 * Contract for the voice chat records page. The presenter, a BasePresenter, loads records either
 * fresh or as a further page. The view shows them as MultiType items and closes its refresh or
 * load-more state.
 */
package com.lormedex.feizao.voicechat.contract;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;

import me.drakeet.multitype.Items;

/**
 * 语聊记录
 */
public interface RecordsContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void showItems(Items items);

        boolean isActive();

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {
        void loadRecords(boolean refresh);
    }
}
