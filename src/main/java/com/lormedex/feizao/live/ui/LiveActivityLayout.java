/*
 * Keeps its own list of activity beans and draws one TextView row per bean. setData replaces the
 * list, and updateActivity and updatePairInfo change the bean whose activity id matches, in place.
 * Each of these calls render, which removes every child view and rebuilds the rows in list order.
 * reset empties both the list and the views, and a row tap hands that row's bean to the listener.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.live.model.LiveRoomActivityBean;
import com.lormedex.feizao.live.model.OnActivityPairInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间活动入口：每个活动一行，显示礼物进度（有目标时为 已得/目标）和最新的配对信息；点击交给监听者。
 */
public class LiveActivityLayout extends LinearLayout {

    /**
     * setData copies only the references, so updateActivity and updatePairInfo change the very
     * bean objects the caller passed in.
     */
    private final List<LiveRoomActivityBean> activities = new ArrayList<>();
    private OnItemClickListener listener;

    public LiveActivityLayout(Context context) {
        this(context, null);
    }

    public LiveActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<LiveRoomActivityBean> list) {
        activities.clear();
        activities.addAll(list);
        render();
    }

    /** New progress (targetNum -1: unchanged target) and pair infos of the activity with the bean's id. */
    public void updateActivity(LiveRoomActivityBean bean) {
        LiveRoomActivityBean item = find(bean.activityId);
        if (item == null) {
            return;
        }
        // Only a positive count overwrites, so an update with zero or a negative count keeps the
        // old progress.
        if (bean.activityPropertyCount > 0) {
            item.activityPropertyCount = bean.activityPropertyCount;
        }
        // Both -1 and 0 leave the stored target as it is; for example, targetNum 50 replaces it,
        // but 0 does not.
        if (bean.targetNum != -1 && bean.targetNum != 0) {
            item.targetNum = bean.targetNum;
        }
        if (bean.pairInfos != null) {
            item.pairInfos = bean.pairInfos;
        }
        render();
    }

    public void updatePairInfo(OnActivityPairInfo info) {
        LiveRoomActivityBean item = find(info.activityId);
        if (item == null) {
            return;
        }
        // Replaces any earlier pair infos with a one-element list, so the row shows this newest
        // info.
        item.pairInfos = new ArrayList<>();
        item.pairInfos.add(info);
        render();
    }

    public void reset() {
        activities.clear();
        removeAllViews();
    }

    private LiveRoomActivityBean find(String activityId) {
        for (LiveRoomActivityBean item : activities) {
            if (TextUtils.equals(item.activityId, activityId)) {
                return item;
            }
        }
        return null;
    }

    private void render() {
        removeAllViews();
        for (LiveRoomActivityBean item : activities) {
            TextView row = new TextView(getContext());
            // Row text is the count, then "/target" only when the target is positive, then the
            // last pair info's content on a second line; for example, count 3 and target 10 give
            // "3/10".
            StringBuilder text = new StringBuilder().append(item.activityPropertyCount);
            if (item.targetNum > 0) {
                text.append('/').append(item.targetNum);
            }
            if (item.pairInfos != null && !item.pairInfos.isEmpty()) {
                text.append('\n').append(item.pairInfos.get(item.pairInfos.size() - 1).content);
            }
            row.setText(text);
            // The listener is read at tap time, so one set after render still gets the clicks.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LiveRoomActivityBean item);
    }
}
