package com.lormedex.feizao;

import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.zego.videotalk.ZegoAppHelper;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.TestLifecycleApplication;

import tv.guojiang.core.message.MessageCenter;

/**
 * The application Robolectric runs each test with (found by its name). Each test starts as a fresh
 * process would: ButterKnife's click gate open (it takes one click per main-looper turn, and a turn
 * lost when an earlier test ended would leave every later click shut), no event subscribers or message
 * listeners (an earlier test's room would still hear this test's frames), no room
 * socket, seats, media session or last tap time (read against the clock Robolectric restarts) left by an
 * earlier test, and the login state, the user's info and the app settings read anew from the (cleared) preferences.
 */
public class TestFeizaoApp extends FeizaoApp implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (String clock : new String[] {"lastClickTime", "lastPrivateClickTime"}) {
                java.lang.reflect.Field lastTap = Utils.class.getDeclaredField(clock);
                lastTap.setAccessible(true);
                lastTap.set(null, 0L);
            }
            for (Class<?> config : new Class<?>[] {AppConfig.class, UserInfoConfig.class}) {
                java.lang.reflect.Field settings = config.getDeclaredField("instance");
                settings.setAccessible(true);
                settings.set(null, null);
            }
            java.lang.reflect.Field listeners = MessageCenter.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((java.util.Map<?, ?>) listeners.get(MessageCenter.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppLocalConfig.instance = null;
        appConfig = null;
        SocialCameraManager.resetInstance(true);
        SocialCameraManager.resetInstance(false);
        ZegoAppHelper.getLiveRoom().logoutRoom();
        LiveSocketManager.getInstance().setActive(true);
        LiveSocketManager.getInstance().disconnect();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
