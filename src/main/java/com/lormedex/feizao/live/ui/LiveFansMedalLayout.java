/*
 * Wraps a fans emblem view that fills its width, and passes data, callbacks and visibility through
 * to it. loaded records whether the last full list given to setData had any medal. refreshMedal
 * acts only when loaded is true, and reset clears both the emblem view and the flag.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 直播间输入面板中的粉丝勋章面板
 */
public class LiveFansMedalLayout extends FrameLayout {

    private final LiveFansEmblemView emblemView;
    private boolean loaded;

    public LiveFansMedalLayout(Context context) {
        this(context, null);
    }

    public LiveFansMedalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emblemView = new LiveFansEmblemView(context);
        addView(emblemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFansEmblemCallBack(FansMedalCallback callback) {
        emblemView.setFansEmblemCallBack(callback);
    }

    /**
     * 设置勋章列表
     */
    public void setData(FansMedalListBean data) {
        emblemView.setData(data);
        // A null or empty list leaves loaded false, so refreshMedal is ignored until a list with
        // medals arrives.
        loaded = data.list != null && !data.list.isEmpty();
    }

    /**
     * 佩戴或取下勋章后更新状态
     */
    public void updateMedal(FansMedalBean medal, int type) {
        emblemView.updateMedalStatus(medal, type);
    }

    /**
     * 更新列表中的一个勋章
     */
    public void refreshMedal(FansMedalBean medal) {
        if (!loaded) {
            return;
        }
        // Passes the emblem view a list that holds only this medal, through the same setData path
        // as a full list.
        FansMedalListBean data = new FansMedalListBean();
        data.list = new ArrayList<>(Collections.singletonList(medal));
        emblemView.setData(data);
    }

    /**
     * 离开房间时清空勋章
     */
    public void reset() {
        emblemView.clearMedalList();
        loaded = false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Applies the same visibility to this frame and to the inner emblem view.
        super.setVisibility(visibility);
        emblemView.setVisibility(visibility);
    }

    public interface FansMedalCallback extends LiveFansEmblemView.FansEmblemCallback {
    }
}
