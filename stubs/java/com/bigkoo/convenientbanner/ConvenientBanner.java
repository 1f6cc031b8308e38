// Stands in for com.bigkoo.convenientbanner.ConvenientBanner (not served): a ViewPager banner with a
// row of page dots, turning pages on a timer and wrapping to the first when looping. Its pager and
// dots are added on the first setPages. a(boolean) (obfuscated) = setPointViewVisible.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private ViewPager viewPager;
    private LinearLayout pointGroup;
    private CBPageAdapter<T> adapter;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean pointVisible = true;
    private boolean turning;
    private long turningTime;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null || adapter == null) {
                return;
            }
            // With canLoop off the timer keeps reposting but never moves the page, whereas the
            // real banner's timer still steps forward until the last page.
            if (canLoop && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pointGroup = new LinearLayout(getContext());
            addView(pointGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectPoint(position);
                }
            });
        }
        adapter = new CBPageAdapter<>(holderCreator, datas);
        adapter.setOnItemClickListener(onItemClickListener);
        viewPager.setAdapter(adapter);
        buildPoints();
        return this;
    }

    /** Two drawables: the dot of other pages, then the dot of the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        indicatorIds = pageIndicatorId;
        buildPoints();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (adapter != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        turningTime = autoTurningTime;
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner<T> a(boolean visible) {
        pointVisible = visible;
        if (pointGroup != null) {
            pointGroup.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    private void buildPoints() {
        if (pointGroup == null || indicatorIds == null || adapter == null) {
            return;
        }
        pointGroup.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 0);
            pointGroup.addView(point);
        }
        pointGroup.setVisibility(pointVisible ? VISIBLE : GONE);
        selectPoint(viewPager.getCurrentItem());
    }

    private void selectPoint(int position) {
        if (pointGroup == null || indicatorIds == null) {
            return;
        }
        for (int i = 0; i < pointGroup.getChildCount(); i++) {
            ((ImageView) pointGroup.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
