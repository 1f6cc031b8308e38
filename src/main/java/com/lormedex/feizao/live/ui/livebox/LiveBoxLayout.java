/*
 * Shows one tappable box icon per box in a vertical column, each tagged with the box id. A tap
 * sends an open request for that box, using the room and anchor ids current at that moment.
 * Success removes the icon and notifies the listener, and failure shows a toast. The requests are
 * kept in one CompositeDisposable so release can drop those still pending.
 */
package com.lormedex.feizao.live.ui.livebox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.http.request.RoomRequest;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间宝箱：one icon per box (tagged with its id). Tapping a box opens it for the room; the gift
 * goes into the package and the listener is told.
 */
public class LiveBoxLayout extends LinearLayout {

    public static final String OPEN_BOX = "/room/openBox";

    /**
     * Holds every open request's subscription; release clears them.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private String anchorId;
    private String roomId;
    private OnGetBoxPackageGiftListener listener;

    public LiveBoxLayout(Context context) {
        this(context, null);
    }

    public LiveBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Must be called before any box is tapped, since openBox reads both ids at tap time.
     */
    public void setAnchorAndRoomId(String anchorId, String roomId) {
        this.anchorId = anchorId;
        this.roomId = roomId;
    }

    public void setOnGetBoxPackageGiftListener(OnGetBoxPackageGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Null input is ignored. Each entry adds a new icon, even when its id is already shown.
     */
    public void addBoxes(List<LiveBoxBean> boxes) {
        if (boxes == null) {
            return;
        }
        for (LiveBoxBean box : boxes) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(R.drawable.ic_live_box);
            // The tag is the only link from icon to box. updateBoxes finds icons by it and openBox
            // sends it as the box id.
            view.setTag(box.id);
            view.setOnClickListener(v -> openBox(v));
            addView(view);
        }
    }

    /** Takes away the boxes listed (expired). */
    public void updateBoxes(List<LiveBoxBean> boxes) {
        if (boxes == null) {
            return;
        }
        for (LiveBoxBean box : boxes) {
            // findViewWithTag matches by equals and returns the first match, so one listed id
            // removes one icon; ids with no icon are skipped.
            View view = findViewWithTag(box.id);
            if (view != null) {
                removeView(view);
            }
        }
    }

    public void clearBoxes() {
        removeAllViews();
    }

    /** Drops the open requests still under way. */
    public void release() {
        // clear disposes the pending requests, but the container stays usable for later opens.
        requests.clear();
    }

    private void openBox(View view) {
        OpenBoxRequest request = new OpenBoxRequest();
        request.url = UrlConfig.getUrl(OPEN_BOX);
        request.rid = roomId;
        request.mid = anchorId;
        // The tag set in addBoxes is read back and cast to String.
        request.boxId = (String) view.getTag();
        // Errors of type ApiException toast the server's message. Any other error toasts the
        // generic network-error string, and the icon stays so the box can be tapped again.
        requests.add(NetworkClient.getInstance().execute(request)
                .compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>())
                .subscribe(response -> {
                    // Removes the tapped icon on success, before the listener runs.
                    removeView(view);
                    if (listener != null) {
                        listener.onGetBoxPackageGift();
                    }
                }, e -> ToastUtils.showToast(e instanceof ApiException ? e.getMessage()
                        : ToastUtils.getString(R.string.net_err_not_force))));
    }

    public interface OnGetBoxPackageGiftListener {
        void onGetBoxPackageGift();
    }

    public static class OpenBoxRequest extends RoomRequest {
        public String mid;
        public String boxId;
    }
}
