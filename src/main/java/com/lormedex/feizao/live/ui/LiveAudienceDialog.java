/*
 * Bottom dialog that lists the users currently online in one room. newInstance puts the room id
 * into the arguments. onCreateView sets up a vertical list backed by a multi-type adapter, and
 * onStart pins the window to the bottom at full width and half the screen height. onViewCreated
 * requests that room's online users and puts the result into the adapter.
 */
package com.lormedex.feizao.live.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.itembinder.OnlineUserItemBinder;
import com.lormedex.feizao.live.model.OnlineUserBean;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;

/**
 * 直播间观众列表（底部弹出）
 */
public class LiveAudienceDialog extends DialogFragment {

    public static final String ONLINE_USERS = "/room/getOnlineUsers";

    /**
     * One adapter per dialog; the binder for OnlineUserBean is registered in onCreateView, before
     * the request in onViewCreated can deliver any items.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    public static LiveAudienceDialog newInstance(String rid) {
        LiveAudienceDialog dialog = new LiveAudienceDialog();
        Bundle args = new Bundle();
        // This key has to match the one read in onViewCreated.
        args.putString("EXTRA_RID", rid);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_audience, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_audience);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.register(OnlineUserBean.class, new OnlineUserItemBinder(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Height is half the display height in pixels; for example, a 1920-pixel display gives
            // 960.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RoomRequest request = new RoomRequest();
        // Precondition: the dialog was made through newInstance, because the room id comes from
        // its arguments.
        request.rid = getArguments().getString("EXTRA_RID");
        request.url = UrlConfig.getUrl(ONLINE_USERS);
        // Runs the request, parses the response as a list of OnlineUserBean, unwraps the data,
        // applies the scheduler transformer, and binds the subscription to this fragment's
        // lifecycle through AutoDispose, so it is disposed at the matching lifecycle end.
        NetworkClient.getInstance().execute(request)
                .compose(new ListResponseTransformer(OnlineUserBean.class))
                .map(response -> (List<OnlineUserBean>) response.data)
                .compose(new SchedulerTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<OnlineUserBean>>() {
                    @Override
                    public void onNext(List<OnlineUserBean> users) {
                        // Replaces the whole list and redraws every row; onNext is the only
                        // callback overridden here.
                        adapter.setItems(users);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
