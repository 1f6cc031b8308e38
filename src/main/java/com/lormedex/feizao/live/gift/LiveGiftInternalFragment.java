/*
 * Shows a flat gift list as swipeable pages of four-column grids, with a page indicator, and
 * tracks one selected gift across all pages. loadGifts splits the list with
 * GiftsHelper.splitPages. With no scheduler the Single runs synchronously, so applyPages finishes
 * before loadGifts returns. applyPages builds one RecyclerView per page, all sharing a pool, and
 * hands views and lists to GiftPagerAdapter. Taps arrive in onGiftSelected through each
 * GiftItemBinder; it flips isSelected on the old and new items and forwards the gift to
 * selectionListener. consumeGift lowers a gift's num and reloads the pages once a count reaches
 * zero.
 */
package com.lormedex.feizao.live.gift;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.live.itembinder.GiftItemBinder;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.ui.widget.banner.PagerIndicator;
import com.lormedex.feizao.ui.widget.diff.DiffHelper;
import com.lormedex.feizao.ui.widget.diff.ItemDiffCallback;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包和普通礼物
 */

public class LiveGiftInternalFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        GiftSelectable, GiftSelectionListener {

    public static final String EXTRA_GIFT_LIST = "extra_gift_list";

    /**
     * The same list object is handed to the adapter through setPageViews, so removing a view here
     * also removes it from the adapter.
     */
    private List<RecyclerView> pages;

    private ViewPager viewPager;

    private PagerIndicator indicator;

    /**
     * Shared by every page so grid item views can be reused between pages.
     */
    private RecyclerView.RecycledViewPool recycledPool;

    private GiftPagerAdapter pagerAdapter;

    /**
     * 数组长度为2，第1位为选中的page的index，第2位为选中的礼物的index
     */
    private int[] selection;

    /**
     * 礼物选中监听
     */
    private GiftSelectionListener selectionListener;

    /**
     * 原始数据
     */
    private List<LiveGift> gifts;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_gift_internal;
    }

    @Override
    protected void initWidgets() {
        viewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        indicator = (PagerIndicator) mRootView.findViewById(R.id.indicator);
        pagerAdapter = new GiftPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initMembers() {
        recycledPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    protected void setEventsListeners() {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData(Bundle savedInstanceState) {
        pages = new ArrayList<>();
        // The pair {-1, -1} means nothing is selected; resetSelection also treats a null array as
        // no selection.
        selection = new int[]{-1, -1};
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without gifts in the arguments nothing loads here, and a subclass can call loadGifts
            // later.
            final ArrayList<LiveGift> gifts = bundle.getParcelableArrayList(EXTRA_GIFT_LIST);
            if (gifts != null)
                loadGifts(gifts, true);
        }
    }

    /**
     * @param reset 是否完全重置，true时整体替换当前数据并重置刷新
     */
    protected void loadGifts(List<LiveGift> gifts, final boolean reset) {
        // Kept as the source list that consumeGift searches and shrinks in place.
        this.gifts = gifts;
        Single.just(gifts)
                .map(GiftsHelper::splitPages)
                .subscribe(new SingleObserver<List<List<LiveGift>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<List<LiveGift>> splittedGifts) {
                applyPages(splittedGifts, reset);
            }

            @Override
            public void onError(Throwable e) {
                j.a(e, e.getMessage());
            }
        });
    }

    /**
     * 是否显示底部数量
     */
    protected boolean shouldShowCount() {
        // Subclasses override this to turn on the count badge on grid items.
        return false;
    }

    /**
     * 创建页面
     */
    private RecyclerView createPage() {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(recycledPool);
        recyclerView.setItemAnimator(null);
        // Each page is a four-column grid. This fragment is passed to every binder as the listener
        // for gift taps.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(LiveGift.class, new GiftItemBinder(this, shouldShowCount()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 应用分页数据并刷新页面
     *
     * @param splittedGifts 分页后的礼物
     * @param reset         是否完全重置页面
     */
    private void applyPages(final List<List<LiveGift>> splittedGifts, boolean reset) {
        // A reset builds one fresh RecyclerView per split page. Otherwise the existing views stay,
        // and one view is dropped from the end when the page count differs from the adapter's
        // current lists, as when using up the last gift on page 3 of 3 leaves two pages.
        if (reset) {
            pages.clear();
            for (int i = 0; i < splittedGifts.size(); i++) {
                RecyclerView page = createPage();
                pages.add(page);
            }
            pagerAdapter.setPageViews(pages);
        } else {
            if (splittedGifts.size() != pagerAdapter.getGiftLists().size()) {
                pages.remove(pagerAdapter.getCount() - 1);
            }
        }

        // After a reset no page is restored. Otherwise the current page is kept and clamped: being
        // on index 2 when the count falls to 2 pages moves to index 1.
        int pageIndex = reset ? -1 : viewPager.getCurrentItem();
        // setGiftLists clears the adapter's selection and notifies it, so every page rebinds to
        // its new list.
        pagerAdapter.setGiftLists(splittedGifts);
        indicator.setTotal(splittedGifts.size());
        if (pageIndex != -1) {
            int totalPageCount = pagerAdapter.getCount();
            if (pageIndex >= totalPageCount) {
                pageIndex = totalPageCount - 1;
            }
            viewPager.setCurrentItem(pageIndex, true);
            indicator.setSelectPosition(pageIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setSelectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onStart() {
        super.onStart();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * position is relative to the current page. Both slots of the adapter's selection receive page
     * indices here, the old page and the new one, so only those two pages are rebuilt.
     */
    @Override
    public void onGiftSelected(int position, LiveGift gift) {
        int pageIndex = viewPager.getCurrentItem();
        int oldPageIndex = selection[0];
        int oldGiftIndex = selection[1];
        pagerAdapter.setSelection(oldPageIndex, pageIndex);
        // The old item is cleared only when an earlier selection exists; on the first tap the old
        // indices are -1.
        if (oldPageIndex != -1 && oldGiftIndex != -1) {
            setItemSelected(oldPageIndex, oldGiftIndex, false);
        }
        setItemSelected(pageIndex, position, true);
        selection[0] = pageIndex;
        selection[1] = position;
        // The outer listener always receives -1 as the position, so only the gift itself is
        // meaningful to it.
        notifyListener(gift);
    }

    private void clearSelection() {
        // Marks the previously selected page for rebuild; the -1 second slot matches no page.
        pagerAdapter.setSelection(selection[0], -1);
        setItemSelected(selection[0], selection[1], false);
        selection[0] = -1;
        selection[1] = -1;
    }

    private void notifyListener(LiveGift gift) {
        if (selectionListener != null) {
            selectionListener.onGiftSelected(-1, gift);
        }
    }

    /**
     * @return 选中状态是否被清除
     */
    public boolean consumeGift(String giftId, int count) {
        // The result is read as page index, index within that page and index in the flat gifts
        // list; a null result or -1 indices leave everything unchanged and return false.
        int[] indexes = GiftsHelper.findGift(gifts, giftId);
        boolean selectedClearly = false;
        if (indexes != null) {
            int pageIndex = indexes[0];
            int giftIndex = indexes[1];
            if (pageIndex != -1 && giftIndex != -1) {
                LiveGift gift = getGift(pageIndex, giftIndex);
                // The count is lowered on the shared model object, so the grid and gifts both see
                // the new value.
                gift.num -= count;
                // With num 1 and count 1 the result is 0: the gift leaves the flat list, the pages
                // reload without a reset, and the selection is cleared, so true is returned.
                if (gift.num <= 0) {
                    int totalIndex = indexes[2];
                    gifts.remove(totalIndex);
                    loadGifts(gifts, false);
                    selectedClearly = true;
                    selection[0] = -1;
                    selection[1] = -1;
                } else {
                    // The gift remains, so it stays selected and only its page is marked for
                    // rebuild to redraw the lower count.
                    pagerAdapter.setSelection(-1, pageIndex);
                    setItemSelected(pageIndex, giftIndex, true);
                }
            }
        }
        return selectedClearly;
    }

    /**
     * Changes the flag on the model in the adapter's lists and redraws just that one item.
     */
    private void setItemSelected(int pageIndex, int position, boolean selected) {
        getGift(pageIndex, position).isSelected = selected;
        ((RecyclerView) pagerAdapter.getPageViews().get(pageIndex)).getAdapter().notifyItemChanged(position);
    }

    private LiveGift getGift(int pageIndex, int giftIndex) {
        return pagerAdapter.getGiftLists().get(pageIndex).get(giftIndex);
    }

    @Override
    public void setSelectionListener(GiftSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void resetSelection() {
        // selection is null until initData runs, and then the call does nothing.
        if (selection != null && (selection[0] != -1 || selection[1] != -1)) {
            clearSelection();
        }
    }

    /**
     * Works with prebuilt RecyclerViews instead of inflating pages. instantiateItem reattaches the
     * stored view for a position and diffs that page's gift list into its adapter.
     */
    private static final class GiftPagerAdapter extends PagerAdapter {

        private List<RecyclerView> pageViews;

        private List<List<LiveGift>> giftLists;

        /**
         * 数组长度为2，第1位为选中的page的index，第2位为选中的礼物的index
         */
        private int[] selection;

        public GiftPagerAdapter() {
            // Holds the page indices that getItemPosition should rebuild; -1 in both slots means
            // no selection is recorded.
            selection = new int[]{-1, -1};
        }

        @Override
        public int getCount() {
            // The page count comes from the gift lists, not from the stored views.
            return giftLists == null ? 0 : giftLists.size();
        }


        void setPageViews(List<RecyclerView> pageViews) {
            this.pageViews = pageViews;
        }

        public void setGiftLists(List<List<LiveGift>> giftLists) {
            this.giftLists = giftLists;
            this.selection[0] = -1;
            this.selection[1] = -1;
            notifyDataSetChanged();
        }

        public void setSelection(int pageIndex, int giftIndex) {
            selection[0] = pageIndex;
            selection[1] = giftIndex;
            notifyDataSetChanged();
        }

        public List<List<LiveGift>> getGiftLists() {
            return giftLists;
        }

        public List<RecyclerView> getPageViews() {
            return pageViews;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Stored views are reused, and a page can be instantiated again before its old
            // container lets go, so it is detached first. The tag records the position that
            // getItemPosition compares against.
            RecyclerView page = createPageView(position);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.setTag(position);
            container.addView(page, params);
            return page;
        }

        private RecyclerView createPageView(int position) {
            RecyclerView page = pageViews.get(position);
            final MultiTypeAdapter adapter = (MultiTypeAdapter) page.getAdapter();
            // With no selection, the update runs without a custom callback. Otherwise gifts count
            // as the same item by id and as the same content by name, price, image, isSelected and
            // corner mark, so a selection change redraws that item. Any exception, such as a null
            // field, makes the comparison false and the item is treated as different.
            if (selection[0] == -1 && selection[1] == -1) {
                DiffHelper.update(adapter, giftLists.get(position), null, false);
            } else {
                List<LiveGift> liveGifts = giftLists.get(position);
                DiffHelper.update(adapter, liveGifts,
                        new ItemDiffCallback(adapter.getItems(), liveGifts) {
                            @Override
                            public boolean isSameItem(@NotNull Object item1, @NotNull Object item2) {
                                boolean result = false;
                                try {
                                    result = ((LiveGift) item1).id.equals(((LiveGift) item2).id);
                                } catch (Exception ignored) {
                                }
                                return result;
                            }

                            @Override
                            public boolean isSameContent(@NotNull Object item1, @NotNull Object item2) {
                                boolean result = false;
                                try {
                                    LiveGift oldItem = (LiveGift) item1;
                                    LiveGift newItem = (LiveGift) item2;
                                    result = oldItem.name.equals(newItem.name) // 检测礼物名称
                                            && oldItem.price.equals(newItem.price) // 礼物价格
                                            && oldItem.imgPreview.equals(newItem.imgPreview) // 礼物图片
                                            && oldItem.isSelected == newItem.isSelected // 是否选中
                                            && (oldItem.cornerMark == null ? newItem.cornerMark == null : oldItem.cornerMark.equals(newItem.cornerMark));// 角标是否相等
                                } catch (Exception ignore) {
                                }
                                return result;
                            }
                        });
            }
            return page;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages whose tag matches either selection slot are rebuilt; other pages are kept
            // while a selection is recorded, and every page is rebuilt when none is. Moving the
            // selection from page 0 to page 2 rebuilds pages 0 and 2 and keeps page 1.
            if (getCount() == 0) {
                return POSITION_NONE;
            } else {
                int tag = (int) ((View) object).getTag();
                if (tag == selection[0] || tag == selection[1]) {
                    return POSITION_NONE;
                } else if (selection[0] != -1 || selection[1] != -1) {
                    return POSITION_UNCHANGED;
                }
                return POSITION_NONE;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

}
