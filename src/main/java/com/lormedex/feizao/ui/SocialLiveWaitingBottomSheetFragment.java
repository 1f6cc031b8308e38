/*
 * Lists the waiting queue in a RecyclerView inside a bottom sheet. The isHost argument decides
 * which controls appear: hosts get a connect button on each row, plus swipe refresh when a refresh
 * listener is set, and others get the cancel button. Data comes in through setAnchors or
 * notifyAnchorsChanged, which also stops the refresh spinner and rewrites the count title. The
 * callbacks are Kotlin functions that the caller sets.
 */
package com.lormedex.feizao.ui;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.http.WaitingAnchor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 社交房等待连麦的名单。主持人（isHost）可下拉刷新、点某人的“连麦”接他上麦；
 * 排队的观众看到名单和“取消排队”。
 */
public class SocialLiveWaitingBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * This is read from the arguments in onCreateView, so it follows the value passed to
     * newInstance each time the view is rebuilt.
     */
    private boolean isHost;
    /**
     * The list is held by reference: getAnchors returns this same list, so a caller that edits it
     * must call notifyAnchorsChanged to redraw.
     */
    private List<WaitingAnchor> anchors = new ArrayList<>();
    private Function1<WaitingAnchor, Unit> onConnectClickListener;
    private Function0<Unit> onCancelWaitingListener;
    private Function0<Unit> onRefreshListener;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter is created once per fragment and kept across view rebuilds. It reads anchors and
     * isHost at bind time.
     */
    private final RecyclerView.Adapter<AnchorHolder> adapter = new RecyclerView.Adapter<AnchorHolder>() {
        @Override
        public AnchorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AnchorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_waiting_anchor, parent, false));
        }

        @Override
        public void onBindViewHolder(AnchorHolder holder, int position) {
            WaitingAnchor anchor = anchors.get(position);
            // Positions are 1-based: with three anchors the rows read 1, 2, 3.
            holder.position.setText(String.valueOf(position + 1));
            ImageLoader.getInstance().loadImage(holder.itemView.getContext(), holder.avatar, anchor.headPic, R.drawable.bg_user_default, R.drawable.bg_user_default);
            holder.connect.setVisibility(isHost ? View.VISIBLE : View.GONE);
            // The listener field is read at click time, so a listener set after binding still
            // receives the tapped anchor.
            holder.connect.setOnClickListener(v -> {
                if (onConnectClickListener != null) {
                    onConnectClickListener.invoke(anchor);
                }
            });
        }

        @Override
        public int getItemCount() {
            return anchors.size();
        }
    };

    public static SocialLiveWaitingBottomSheetFragment newInstance(boolean isHost) {
        SocialLiveWaitingBottomSheetFragment fragment = new SocialLiveWaitingBottomSheetFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHost", isHost);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConnectClickListener(Function1<WaitingAnchor, Unit> listener) {
        onConnectClickListener = listener;
    }

    public void setOnCancelWaitingListener(Function0<Unit> listener) {
        onCancelWaitingListener = listener;
    }

    public void setOnRefreshListener(Function0<Unit> listener) {
        onRefreshListener = listener;
        if (refreshLayout != null) {
            // If the view is already built, the swipe setting updates at once; otherwise
            // onCreateView applies the same host-and-listener rule.
            refreshLayout.setEnabled(isHost && listener != null);
        }
    }

    public List<WaitingAnchor> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<WaitingAnchor> anchors) {
        // Null becomes an empty list, so the title shows a count of zero and the adapter has no
        // rows.
        this.anchors = anchors == null ? new ArrayList<>() : anchors;
        notifyAnchorsChanged();
    }

    public void notifyAnchorsChanged() {
        // Without a view there is nothing to update. onCreateView calls this again, so data set
        // earlier still shows.
        if (titleView == null) {
            return;
        }
        // Any data update ends a running swipe refresh.
        refreshLayout.setRefreshing(false);
        titleView.setText(getString(R.string.social_waiting_title, anchors.size()));
        adapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isHost = getArguments().getBoolean("isHost");
        View view = inflater.inflate(R.layout.dialog_social_live_waiting, container, false);
        titleView = view.findViewById(R.id.tv_waiting_title);
        refreshLayout = view.findViewById(R.id.srl_waiting);
        refreshLayout.setEnabled(isHost && onRefreshListener != null);
        // The swipe is enabled only while a listener is set, so this callback runs only with a
        // listener present.
        refreshLayout.setOnRefreshListener(() -> onRefreshListener.invoke());
        RecyclerView list = view.findViewById(R.id.rv_waiting);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        View cancel = view.findViewById(R.id.btn_cancel_waiting);
        cancel.setVisibility(isHost ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (onCancelWaitingListener != null) {
                onCancelWaitingListener.invoke();
            }
        });
        notifyAnchorsChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references makes later data updates skip the UI until a new view is
        // created.
        titleView = null;
        refreshLayout = null;
    }

    private static class AnchorHolder extends RecyclerView.ViewHolder {
        final TextView position;
        final ImageView avatar;
        final View connect;

        AnchorHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.tv_position);
            avatar = itemView.findViewById(R.id.iv_avatar);
            connect = itemView.findViewById(R.id.btn_connect);
        }
    }
}
