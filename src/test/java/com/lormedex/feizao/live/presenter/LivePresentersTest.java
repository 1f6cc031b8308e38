/*
 * Tests the live room presenters one at a time. Each presenter gets a recording view from view(),
 * talks to BackendStandIn through the stored API base URL, and gets room 102's socket messages
 * once enterRoom connects the shared LiveSocketManager. View calls are appended to calls, and
 * every EventBus event to events. args() blocks until a named view method has been called and
 * returns that call's arguments, so assertions follow the asynchronous work without fixed sleeps.
 * stop() disconnects the singleton before shutting both servers down.
 */
package com.lormedex.feizao.live.presenter;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.LifecycleOwner;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.AnchorsGroupContract;
import com.lormedex.feizao.live.contract.AudioUserLayerContract;
import com.lormedex.feizao.live.contract.CameraInfoBottomContract;
import com.lormedex.feizao.live.contract.GiftPlayContract;
import com.lormedex.feizao.live.contract.LiveActiveContract;
import com.lormedex.feizao.live.contract.LiveBottomControlContract;
import com.lormedex.feizao.live.contract.LiveGiftContract;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.ModeratorHostBean;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialLeaveRoomEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live room presenters, each with a recording view, against the backend and room socket stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LivePresentersTest {
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    /**
     * A running activity, handed to presenters that ask the view for a lifecycle owner.
     */
    private FragmentActivity owner;
    /**
     * Each entry is {method name, argument array}, in call order. It is copy-on-write so the
     * streams in args() can iterate while new calls are appended.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        // commit writes synchronously, so the URL is in place before any presenter in the test
        // builds a request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        // setup() drives the activity through create, start and resume, giving presenters an owner
        // in a live state.
        owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfoConfig.getInstance().id = "2001";
        // A starting balance of 1000 makes the 880 from the socket script visible as a change.
        UserInfoConfig.getInstance().coin = "1000";
        // The test registers itself. Because onEvent takes Object and EventBus matches subscribers
        // by the event's supertypes by default, every posted event reaches it.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        // Unregistered so this test instance does not stay on the default bus for later tests.
        EventBus.getDefault().unregister(this);
        LiveSocketManager.getInstance().disconnect();
        socket.shutdown();
        backend.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void bottomBarShowsTheBroadcastCard() throws Exception {
        backend.answer("/room/getBroadcastCard", "{\"code\":0,\"msg\":\"\",\"data\":{\"cardNum\":3,\"price\":100}}");
        LiveBottomControlPresenter.create(view(LiveBottomControlContract.View.class)).start();
        // cardNum 3 comes straight from the answer given above.
        assertEquals(3, ((LiveBroadcastCard) args("showBroadcastCard")[0]).cardNum);
    }

    @Test
    public void activeLayerShowsBoxesFromServerAndSocket() throws Exception {
        backend.answer("/room/getRoomExtraInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"boxList\":[{\"id\":\"box1\"}]}}");
        LiveActivePresenter presenter = new LiveActivePresenter(view(LiveActiveContract.LiveActiveView.class));
        presenter.start();
        // Requests room 102's boxes from the server. The test checks both the shown list and the
        // rid parameter the backend received.
        presenter.requestBoxes("102");
        assertEquals("box1", ((List<LiveBoxBean>) args("showBoxes")[0]).get(0).id);
        assertEquals("102", backend.lastRequest("/room/getRoomExtraInfo").params.get("rid"));
        // After the server's box1, the socket script's box7 is expected to arrive through the
        // separate append call.
        enterRoom();
        assertEquals("box7", ((List<LiveBoxBean>) args("appendBoxes")[0]).get(0).id);
    }

    @Test
    public void giftPanelTakesTheNewBalance() throws Exception {
        // The presenter is only constructed, not started.
        new LiveGiftPresenter(view(LiveGiftContract.View.class), "102");
        enterRoom();
        // Used only to wait until the view is told of the balance. The real check is that the
        // shared user config moved from 1000 to 880.
        args("updateBalance");
        assertEquals("880", UserInfoConfig.getInstance().coin);
    }

    @Test
    public void giftLayerPlaysTheEntryEffect() throws Exception {
        LiveGiftPlayPresenter.create(view(GiftPlayContract.View.class)).start();
        enterRoom();
        assertEquals("阿星", ((OnLoginBean) args("showLoginEffect")[0]).nickName);
    }

    @Test
    public void audioListenerJoinsAndIsToldOfTheOtherLogin() throws Exception {
        // Constructed for room 102 and then fed through EventBus: the posted room info carries
        // moderator fuid 3001, which is expected to reach showModeratorHost.
        new SocialLiveAudioUserLayerPresenter(view(AudioUserLayerContract.AudioUserLayerView.class), "102", true);
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.moderatorHost = new ModeratorHostBean();
        info.moderatorHost.fuid = "3001";
        EventBus.getDefault().post(new SocialRoomInfoEvent(info, true, false));
        assertEquals("3001", args("showModeratorHost")[0]);
        enterRoom();
        // The room socket is expected to deliver a login-elsewhere notice, which the presenter
        // shows as a message.
        assertEquals("你已在别处登录", args("showMessage")[0]);
    }

    @Test
    public void ownerSeesTheQueueAndEndsTheConnection() throws Exception {
        // Two waiting anchors, where only the first has a headPic. That gives a waiting count of 2
        // and an avatar of a.png.
        backend.answer("/socialRoom/waitingAnchors",
                "{\"code\":0,\"msg\":\"\",\"data\":[{\"mid\":\"5\",\"headPic\":\"a.png\"},{\"mid\":\"6\"}]}");
        // endConnect gets a non-zero code. The test still expects a SocialLeaveRoomEvent to be
        // posted.
        backend.answer("/socialRoom/endConnect", "{\"code\":10404,\"msg\":\"已下麦\",\"data\":null}");
        SocialLiveAnchorsGroupPresenter presenter =
                new SocialLiveAnchorsGroupPresenter(view(AnchorsGroupContract.AnchorsGroupView.class), "102", true);
        presenter.refreshAnchors();
        assertEquals(2, args("updateWaitingCount")[0]);
        assertEquals("a.png", args("loadAvatar")[0]);
        presenter.endConnect();
        waitFor(() -> events.stream().anyMatch(e -> e instanceof SocialLeaveRoomEvent));
    }

    @Test
    public void bottomCameraListAsksToLink() throws Exception {
        // No backend answer is set here, so the link request gets whatever BackendStandIn returns
        // by default.
        new SocialLiveCameraInfoBottomPresenter(view(CameraInfoBottomContract.CameraInfoBottomView.class), "102", true)
                .requestLink();
        waitFor(() -> events.stream().anyMatch(e -> e instanceof SocialLiveCameraIWantLinkEvent));
    }

    private void enterRoom() {
        // Connects with the socket server's host, its port as a string, and room id 102.
        LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), "102");
    }

    /** A view recording every call; its lifecycle owner is a running activity. */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Answered with the activity and not recorded, so it never shows up in calls.
            if (method.getName().equals("getLifecycleOwner")) {
                return (LifecycleOwner) owner;
            }
            calls.add(new Object[]{method.getName(), args == null ? new Object[0] : args});
            // A call without arguments is stored with an empty array rather than null. boolean
            // methods get false because null cannot be unboxed into a primitive return.
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    /**
     * Returns the arguments of the first recorded call with that name, so later calls to the same
     * method are ignored.
     */
    private Object[] args(String method) throws InterruptedException {
        waitFor(() -> calls.stream().anyMatch(c -> c[0].equals(method)));
        return (Object[]) calls.stream().filter(c -> c[0].equals(method)).findFirst().get()[1];
    }
}
