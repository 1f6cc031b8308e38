package com.lormedex.feizao.common.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import tv.guojiang.core.util.UIUtils;

/**
 * 统计事件，报给友盟（MobclickAgent）。The many names callers use for one report are kept:
 * an event alone, an event with a label (a room or user id), and a duration with a label.
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Reports the event. */
    public void onEvent(String eventId) {
        MobclickAgent.onEvent(UIUtils.getContext(), eventId);
    }

    public void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public void trackClick(String eventId) {
        onEvent(eventId);
    }

    public void trackClickEvent(String eventId) {
        onEvent(eventId);
    }

    public void reportEvent(String eventId) {
        onEvent(eventId);
    }

    public void sendEvent(String eventId) {
        onEvent(eventId);
    }

    public void report(String eventId) {
        onEvent(eventId);
    }

    public void track(String eventId) {
        onEvent(eventId);
    }

    public void logEvent(String eventId) {
        onEvent(eventId);
    }

    /** Reports the event with a label (a room or user id). */
    public void onEventWithLabel(String eventId, String label) {
        MobclickAgent.onEvent(UIUtils.getContext(), eventId, label);
    }

    public void onEventWithRoom(String eventId, String roomId) {
        onEventWithLabel(eventId, roomId);
    }

    public void onEventWithValue(String eventId, String value) {
        onEventWithLabel(eventId, value);
    }

    public void trackRoomEvent(String eventId, String roomId) {
        onEventWithLabel(eventId, roomId);
    }

    /** Reports the event, with the label when there is one. */
    public static void onEvent(Context context, String eventId, String label) {
        if (label == null) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /** Reports how long (ms) something took, under the event, with a label. */
    public void trackDuration(long durationMillis, String label, String eventId) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("label", label);
        MobclickAgent.onEventValue(UIUtils.getContext(), eventId, attributes,
                (int) Math.min(Integer.MAX_VALUE, Math.max(0, durationMillis)));
    }

    public void recordDuration(long durationMillis, String label, String eventId) {
        trackDuration(durationMillis, label, eventId);
    }

    public void trackTime(long durationMillis, String label, String eventId) {
        trackDuration(durationMillis, label, eventId);
    }
}
