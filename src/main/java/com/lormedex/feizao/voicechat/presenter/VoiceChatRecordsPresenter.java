/*
 * Loads records through MatchApi into one Items list that the view is given after each page. A
 * refresh replaces the list when its reply arrives and passes that page to rememberLatest; a
 * load-more asks the page after the last successful one and appends. Requests are disposed at the
 * view's ON_DESTROY.
 */
package com.lormedex.feizao.voicechat.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.voicechat.api.MatchApi;
import com.lormedex.feizao.voicechat.contract.RecordsContract;
import com.lormedex.feizao.voicechat.model.VoiceChatRecord;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 语聊记录，按页加载（页号从 0 起）。第一页到达后记下最新的 chatId，之后更新的通话才标为未读。
 */
public class VoiceChatRecordsPresenter implements RecordsContract.Presenter {
    private final RecordsContract.View view;
    private final MatchApi api = new MatchApi();
    private final Items items = new Items();
    private int page;

    public VoiceChatRecordsPresenter(RecordsContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadRecords(true);
    }

    @Override
    public void loadRecords(boolean refresh) {
        int next = refresh ? 0 : page + 1;
        api.getRecords(next)
                .as(AutoDispose.<List<VoiceChatRecord>>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<VoiceChatRecord>>() {
                    @Override
                    public void onNext(List<VoiceChatRecord> records) {
                        if (refresh) {
                            items.clear();
                            rememberLatest(records);
                        }
                        page = next;
                        items.addAll(records);
                        view.showItems(items);
                        finish(refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish(refresh);
                    }
                });
    }

    /**
     * Stores the first record's chatId as lastVoiceChatId only when it is numeric and larger than
     * the stored one: with 120 stored, 125 is saved as "125" while 118 changes nothing. An empty
     * page or a non-numeric id leaves the value as it is.
     */
    private static void rememberLatest(List<VoiceChatRecord> records) {
        if (records.isEmpty()) {
            return;
        }
        try {
            int latest = Integer.parseInt(records.get(0).chatId);
            if (latest > UserInfoConfig.getInstance().lastVoiceChatId) {
                UserInfoConfig.getInstance().updateFromMap(Collections.singletonMap("lastVoiceChatId", String.valueOf(latest)));
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Closes the matching indicator after success or failure, unless the view is no longer active.
     */
    private void finish(boolean refresh) {
        if (!view.isActive()) {
            return;
        }
        if (refresh) {
            view.finishRefresh();
        } else {
            view.finishLoadMore();
        }
    }
}
