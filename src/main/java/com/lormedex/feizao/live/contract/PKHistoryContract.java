package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.live.model.LivePKHistory;

import java.util.List;

/**
 * PK 历史对手页
 */
public interface PKHistoryContract {

    interface View {
        void setPresenter(Presenter presenter);

        LifecycleOwner getLifecycleOwner();

        void showHistory(List<LivePKHistory> historyList);

        void finishWithResult();
    }

    interface Presenter {
        void loadHistory();

        /** Invites pkUid to a PK with the anchor myId, lasting time. */
        void invitePk(String pkUid, String myId, int time);
    }
}
