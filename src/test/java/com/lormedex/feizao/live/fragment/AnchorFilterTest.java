/*
 * Opens SocialLiveAnchorsActivity directly with the room and host extras. BackendStandIn's
 * room-info answer points it at a LiveSocketStandIn. The test waits until the Zego session
 * publishes under the user's id, then opens the room menu, its filter entry and the filter dialog,
 * and taps one named filter. The chosen value must appear both on the Zego live room and in
 * UserInfoConfig. dialog() searches the fragment tree for a dialog's view, and child() finds the
 * tapped item by its text.
 */
package com.lormedex.feizao.live.fragment;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.live.ui.LiveFilterDialog;
import com.lormedex.feizao.live.ui.SocialLiveMenuDialog;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.zego.videotalk.ZegoAppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The host of a social room picks a filter in the room menu's filter row: the Zego session gets it. */
@RunWith(RobolectricTestRunner.class)
public class AnchorFilterTest {

    @Test
    public void aTappedFilterReachesTheCamera() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        LiveSocketStandIn socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        ActivityController<SocialLiveAnchorsActivity> room = null;
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            // The publish stream id awaited below must equal this user id.
            UserInfoConfig.getInstance().id = "2001";
            backend.answer("/socialRoom/getRoomInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"3402\",\"msgIp\":\""
                    + socket.host() + "\",\"msgPort\":" + socket.port() + "}}");
            room = Robolectric.buildActivity(SocialLiveAnchorsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SocialLiveAnchorsActivity.class)
                            .putExtra(SocialLiveAnchorsActivity.EXTRA_RID, "3402")
                            .putExtra(SocialLiveAnchorsActivity.EXTRA_HOST, true)).setup();
            FragmentActivity activity = room.get();
            // Publishing starts asynchronously; the menu is opened only after it has begun.
            waitFor(() -> "2001".equals(ZegoAppHelper.getLiveRoom().getPublishStreamID()));

            activity.findViewById(R.id.live_bottom_list).performClick();
            // Idling runs the pending fragment work, so the menu dialog's view exists before it is
            // searched.
            ShadowLooper.idleMainLooper();
            child(dialog(activity, SocialLiveMenuDialog.class).findViewById(R.id.ll_menu), "美颜滤镜").performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView row = dialog(activity, LiveFilterDialog.class).findViewById(R.id.rv_filter);
            row.measure(0, 0);
            // A wide 2000×300 box, so the row creates item views for its filters; child() searches
            // only children already laid out.
            row.layout(0, 0, 2000, 300);
            child(row, "浪漫").performClick();

            // The same value, 9, must reach both the camera session and the stored user setting.
            assertEquals(9, ZegoAppHelper.getLiveRoom().getFilter());
            assertEquals(9, UserInfoConfig.getInstance().zegoFilter);
        } finally {
            if (room != null) {
                room.pause().stop().destroy();
            }
            LiveSocketManager.getInstance().disconnect();
            socket.shutdown();
            backend.stop();
        }
    }

    /** The view of the shown fragment of this type, anywhere in the screen's fragment tree. */
    private static View dialog(FragmentActivity activity, Class<?> type) {
        // Copied so that appending children grows only this list, not the manager's. The loop
        // indexes into the list while it grows, giving a breadth-first walk: each fragment is
        // visited once, before its children. It throws when no fragment of the type exists.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return fragments.get(i).getView();
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The child of group that shows this text, itself or in a descendant. */
    private static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An item that holds a tvFilterName TextView is matched on that label. Any other item
            // must itself be a TextView with the text. Menu entries take the second branch, and
            // filter rows the first.
            if (child.findViewById(R.id.tvFilterName) instanceof TextView
                    ? text.equals(((TextView) child.findViewById(R.id.tvFilterName)).getText().toString())
                    : child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }
}
