/*
 * Runs lines of chat across the screen from right to left. BarrageMessage reads its fields from a
 * JSON object; DanmakuManager keeps a first-in first-out queue of waiting messages and its
 * registered channels, and each channel shows at most one message at a time, moving its TextView
 * from the right edge until it is fully off the left over a fixed time. When an animation ends the
 * channel removes its view and calls the manager's next(), which hands the oldest waiting message
 * to the first idle channel; reset() and release() cancel flying items and empty the queue.
 */
package com.lormedex.feizao.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 飘屏弹幕：DanmakuManager 把弹幕排队，交给空闲的弹幕道（DanmakuChannel）从右向左飞过。
 */
public class DanmuBase {

    /**
     * 一条弹幕，取自 socket 消息的 data。
     */
    public static class BarrageMessage {
        /** 原始数据，飞行中的弹幕以它为 tag，点击时交给弹幕道的点击监听 */
        public final JSONObject data;
        /** 弹幕所在的直播间 */
        public final String rid;
        public final String nickname;
        public final String msg;
        /** 弹幕来自的直播间类别 */
        public final String liveType;

        public BarrageMessage(JSONObject data) {
            this.data = data;
            // optString returns "" for a missing key, so none of these fields is null.
            rid = data.optString("rid");
            nickname = data.optString("nickname");
            msg = data.optString("msg");
            liveType = data.optString("liveType");
        }
    }

    /**
     * 弹幕队列：新弹幕先给空闲的弹幕道（按加入的顺序），都在飞时排队，弹幕道飞完再取下一条。
     */
    public static class DanmakuManager {
        private final List<DanmakuChannel> channels = new ArrayList<>();
        private final LinkedList<BarrageMessage> pending = new LinkedList<>();

        /**
         * The back-reference lets the channel ask for the next message; the order channels are
         * added in is the order they are offered messages.
         */
        public void addChannel(DanmakuChannel channel) {
            channel.manager = this;
            channels.add(channel);
        }

        public void addBarrage(BarrageMessage message) {
            // Queued first, so with every channel busy the message simply waits for the next end
            // of flight.
            pending.offer(message);
            next();
        }

        /**
         * Each idle channel takes one message and the loop stops once the queue is empty: with two
         * idle channels and three waiting, the first two fly and the third waits.
         */
        void next() {
            for (DanmakuChannel channel : channels) {
                if (pending.isEmpty()) {
                    return;
                }
                // flying is null exactly when the channel is idle.
                if (channel.flying == null) {
                    channel.fly(pending.poll());
                }
            }
        }

        /** 清空排队和正在飞的弹幕 */
        public void reset() {
            pending.clear();
            for (DanmakuChannel channel : channels) {
                channel.clear();
            }
        }

        /**
         * Unlinking the channels means a late animation end can no longer pull messages from this
         * manager.
         */
        public void release() {
            reset();
            for (DanmakuChannel channel : channels) {
                channel.manager = null;
            }
            channels.clear();
        }
    }

    /**
     * 一条弹幕道，一次飞一条弹幕；setOnClickListener 的监听加在飞行的弹幕上。
     */
    public static class DanmakuChannel extends FrameLayout {
        /**
         * Fixed time whatever the text length, so longer lines move faster: a 1080-pixel channel
         * and a 360-pixel item give 1440 pixels in 8 seconds, 180 pixels per second.
         */
        private static final long DURATION = 8000;
        DanmakuManager manager;
        View flying;
        private ObjectAnimator animator;
        private OnClickListener itemClickListener;

        public DanmakuChannel(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            // Kept for the items instead of being set on the channel view itself, so taps register
            // on the flying text.
            itemClickListener = l;
        }

        protected TextView createItem(BarrageMessage message) {
            TextView item = new TextView(getContext());
            item.setSingleLine();
            item.setTextColor(getResources().getColor(R.color.danmu_text));
            item.setText(getResources().getString(R.string.danmu_line, message.nickname, message.msg));
            return item;
        }

        void fly(BarrageMessage message) {
            View item = createItem(message);
            // The raw JSON becomes the tag so the click listener can read the message back through
            // getTag.
            item.setTag(message.data);
            item.setOnClickListener(itemClickListener);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Measured unbounded to learn the full text width before layout, needed for the end
            // position.
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // getWidth is 0 before the first layout, so the screen width is the starting point
            // then.
            int from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            flying = item;
            animator = ObjectAnimator.ofFloat(item, "translationX", from, -item.getMeasuredWidth());
            animator.setDuration(DURATION);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The identity check keeps an ended or cancelled older animation from removing
                    // a newer item or calling next twice.
                    if (flying == item) {
                        removeView(item);
                        flying = null;
                        animator = null;
                        if (manager != null) {
                            manager.next();
                        }
                    }
                }
            });
            animator.start();
        }

        void clear() {
            // Cleared before cancel, because cancel fires onAnimationEnd and that callback must
            // then fail the identity check instead of calling next().
            flying = null;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            removeAllViews();
        }
    }

    /**
     * 广播弹幕道：带广播底色的弹幕。
     */
    public static class BroadcastDanmakuChannel extends DanmakuChannel {

        public BroadcastDanmakuChannel(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected TextView createItem(BarrageMessage message) {
            TextView item = super.createItem(message);
            // Same text and color as the base item, with only the background added.
            item.setBackgroundResource(R.drawable.bg_danmu_broadcast);
            return item;
        }
    }
}
