package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;

import java.util.LinkedList;

/**
 * Shows a host walkthrough as a queue of four guide images, with the first one visible at start.
 * Each tap on the click helper hides the head of the queue and shows the next image. When one
 * image remains, a tap calls the dismiss listener instead, and the close view does the same. The
 * fragment never removes itself, so dismissal happens only through the listener.
 */
public class SocialLiveAudioHostGuideFragment extends BaseFragment {
    private View clickHelperView;
    private View closeView;
    private GuideDismissListener listener;
    /**
     * The head of the queue is always the image currently shown.
     */
    private LinkedList<ImageView> guideImages;

    public static SocialLiveAudioHostGuideFragment newInstance() {
        return new SocialLiveAudioHostGuideFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_audio_live_host_guide;
    }

    @Override
    protected void initMembers() {

    }

    @Override
    protected void initWidgets() {
        clickHelperView = mRootView.findViewById(R.id.iv_click_helper);
        closeView = mRootView.findViewById(R.id.rl_close);
        ImageView iv_guide2 = (ImageView) mRootView.findViewById(R.id.iv_guide_2);
        ImageView iv_guide3 = (ImageView) mRootView.findViewById(R.id.iv_guide_3);
        ImageView iv_guide4 = (ImageView) mRootView.findViewById(R.id.iv_guide_4);
        ImageView iv_guide5 = (ImageView) mRootView.findViewById(R.id.iv_guide_5);
        iv_guide2.setVisibility(View.VISIBLE);
        guideImages = new LinkedList<>();
        guideImages.offer(iv_guide2);
        guideImages.offer(iv_guide3);
        guideImages.offer(iv_guide4);
        guideImages.offer(iv_guide5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued view references.
        guideImages.clear();
    }

    @Override
    protected void setEventsListeners() {
        clickHelperView.setOnClickListener(view -> {
            // With four images, taps one to three advance to the last image, and the fourth tap,
            // at size 1, dismisses; the last image is never polled.
            if (guideImages.size() == 1) {
                // Without a listener the tap does nothing.
                if (listener != null) {
                    listener.onDismiss();
                }
                return;
            }
            ImageView imageView = guideImages.poll();
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            ImageView top = guideImages.peek();
            if (top != null) {
                top.setVisibility(View.VISIBLE);
            }
        });
        closeView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * May be null; both dismissal paths check for that before calling.
     */
    public void setListener(GuideDismissListener listener) {
        this.listener = listener;
    }

    public interface GuideDismissListener {
        void onDismiss();
    }
}
