/*
 * Shows the viewer's fan medals as a swipeable pager of two-column grids, with a page indicator, a
 * wear/unwear button, an anchor link and help links. setData either shows a no-medal panel or
 * stores or merges the list into medalList and calls refreshPages, which slices the list into
 * pageSize chunks and creates or refills one GridView per page. Grid taps reach onItemClick, which
 * maps the tap through currentPage to a medal, marks it selected in every grid and sets the button
 * text. Requests go out through FansEmblemCallback, which must be set before refreshPages runs
 * because refreshPages reads the anchor id from it; updateMedalStatus rewrites the worn flags and
 * redraws.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.adapters.IconPageAdapter;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.ui.adapter.LiveEmblemGvAdapter;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝勋章视图
 */
public class LiveFansEmblemView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = LiveFansEmblemView.class.getSimpleName();
    /**
     * 已经佩戴
     */
    public static final int STATE_WORN = 1;
    /**
     * 未佩戴
     */
    public static final int STATE_NOT_WORN = 2;
    @BindView(R.id.vp_fans_emblem)
    ViewPager mVpFansEmblem;
    @BindView(R.id.tv_emblem_anchor)
    TextView mTvEmblemAnchor;
    @BindView(R.id.tv_emblem_help)
    TextView mTvEmblemHelp;
    @BindView(R.id.btn_emblem_take)
    Button mBtnEmblemTake;
    @BindView(R.id.indicator_emblem)
    IconPageIndicator mIndicatorEmblem;
    @BindView(R.id.tv_emblem_help2)
    TextView mTvEmblemHelp2;
    @BindView(R.id.ly_no_medal)
    LinearLayout mLyNoMedal;
    @BindView(R.id.tv_no_fans_msg)
    TextView mTvNoFansMsg;
    @BindView(R.id.iv_fans_medal)
    ImageView mIvFansMedal;
    private Context context;
    private View rootView;
    /**
     * Receives wear/unwear and room-entry requests and supplies the current room's anchor id;
     * refreshPages and onClick both read it, so set it before data arrives.
     */
    private FansEmblemCallback callback;
    /**
     * Accumulated medal data. The first non-empty setData body is kept as is, and later lists are
     * merged into its list; it is null until then and again after clearMedalList.
     */
    private FansMedalListBean medalList;
    /**
     * Medal last accepted by onItemClick; it drives the button text, the wear request and the help
     * and anchor links.
     */
    private FansMedalBean selectedMedal;
    private IconPageAdapter<GridView> pagerAdapter;
    private int pageCount;
    /**
     * Pager page last reported through the indicator; onItemClick multiplies it by pageSize and
     * adds the grid position.
     */
    private int currentPage;
    /**
     * One GridView per page, in page order; initPager swaps in an empty list, so refreshPages
     * builds every grid again from index 0.
     */
    List<GridView> gridViews = new ArrayList<>();
    /**
     * Each page is a 2-column grid of pageSize medals. onItemClick maps a grid position back to
     * the list as currentPage * pageSize + position. refreshPages also counts the pages with it.
     */
    private int pageSize = 4;
    private boolean visible = false;
    /**
     * Id of the medal picked so far; while it is null, showing the view auto-selects one. Only the
     * room switch in onClick sets it back to null.
     */
    private String selectedId = null;

    public LiveFansEmblemView(Context context) {
        super(context);
        initView(context);
    }

    public LiveFansEmblemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveFansEmblemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this layout makes the inflated children part of this view, so the binding
        // below can find them with this view as its root.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_live_fans_emblem, this, true);
        ButterKnife.bind(this);
        // The binding has just set click listeners on these three views and on the take button,
        // all calling onViewClicked; replacing them here routes these three to onClick instead, so
        // these lines must stay after bind.
        mTvEmblemHelp2.setOnClickListener(this);
        mTvEmblemHelp.setOnClickListener(this);
        mTvEmblemAnchor.setOnClickListener(this);
        initPager();
    }

    private void initPager() {
        //初始化GridView和pager
        gridViews = new ArrayList<>();
        // A fresh list and adapter are built together, dropping any grids from a previous room;
        // refreshPages appends grids to this gridViews list and then notifies pagerAdapter.
        pagerAdapter = new IconPageAdapter<>(gridViews, R.drawable.bg_indicator_selector);
        mVpFansEmblem.setAdapter(pagerAdapter);
        mIndicatorEmblem.setViewPager(mVpFansEmblem);
        // Page changes reach this view through the indicator, which keeps currentPage up to date.
        mIndicatorEmblem.setOnPageChangeListener(this);
    }

    public void setFansEmblemCallBack(FansEmblemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        visible = visibility == View.VISIBLE;
        //界面显示、实体没有选中勋章 默认选中第一个实体
        if (medalList != null && medalList.list != null && visible && selectedId == null) {
            //默认显示恢复到第一页
            mIndicatorEmblem.setCurrentItem(0);
            // Status 9 marks a medal that onItemClick refuses with a toast, and a medal with a
            // null id is ignored there. In either case the second entry, if any, is selected instead.
            if (!medalList.list.isEmpty() && (medalList.list.get(0).status == 9 || medalList.list.get(0).id == null)) {
                // If the first medal cannot be selected and it is the only one, nothing is
                // selected and selectedId stays null, so the next show tries again.
                if (medalList.list.size() > 1) {
                    onItemClick(null, null, 1, 0L);//第一个勋章不可选时选中第二个
                }
            } else {
                onItemClick(null, null, 0, 0L);//选中第一个勋章
            }
        }
    }

    /**
     * 清空勋章列表数据
     */
    public void clearMedalList() {
        // Only the data is dropped; grids and selection stay, so the next setData takes the
        // first-set path and replaces medalList outright before refilling the existing grids.
        medalList = null;
    }

    /**
     * 设置勋章数据
     */
    public void setData(FansMedalListBean body) {
        // Three cases: no medals and modHasMedal false shows the plain no-medal message; a
        // non-empty list is stored or merged and paged; an empty list with modHasMedal true shows
        // how to get this anchor's medal, with fansGift highlighted and the image loaded from
        // usermodel_base plus modMedal.
        if ((body.list == null || body.list.isEmpty()) && !body.modHasMedal) {
            mLyNoMedal.setVisibility(GONE);
            mLyNoMedal.setVisibility(VISIBLE);
            mTvNoFansMsg.setText(context.getString(R.string.live_fans_medal_to_fans_msg3));
            mIvFansMedal.setVisibility(GONE);
        } else {
            if (body.list != null && !body.list.isEmpty()) {
                mLyNoMedal.setVisibility(GONE);
                if (medalList == null) {
                    // The body object itself is kept, so later merges change body.list.
                    medalList = body;

                } else {
                    mergeMedals(body.list);
                }
                refreshPages();
            } else {
                mLyNoMedal.setVisibility(VISIBLE);
                mTvNoFansMsg.setText(Html.fromHtml(context.getString(R.string.live_fans_medal_to_fans_msg2, "<font color = '#ff0071'>" + body.fansGift + "</font>")));
                ImageLoader.getInstance().loadImage(context, mIvFansMedal, AppConfig.getInstance().usermodel_base + body.modMedal);
                mIvFansMedal.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 刷新勋章界面
     */
    public void refreshPages() {
        //页数以及对应的item
        pageCount = medalList.list.size() % pageSize > 0 ? medalList.list.size() / pageSize + 1 : medalList.list.size() / pageSize;
        // pageCount is size / pageSize rounded up. For example, 9 medals give 3 pages, and the last page
        // is the sublist from 8 to 9.
        for (int i = 0; i < pageCount; i++) {
            List<FansMedalBean> subList = medalList.list.subList(i * pageSize, i == pageCount - 1 ? medalList.list.size() : pageSize * i + pageSize);
            //如果没有被初始化
            if (i >= gridViews.size()) {
                // A page index past the existing grids gets a new two-column GridView with its own
                // adapter and this view as click listener; an index already covered only has its
                // adapter's data and anchor id replaced. Both paths call callback.getAnchorId.
                GridView gridView = new GridView(context);
                gridView.setNumColumns(2);
                gridView.setSelector(R.drawable.medal_gv_line);
                LiveEmblemGvAdapter adapter = new LiveEmblemGvAdapter(context);
                adapter.setUnUseMedal(medalList.unUseMedal);
                gridView.setAdapter(adapter);
                adapter.addData(subList);
                adapter.setAnchorId(callback.getAnchorId());
                gridViews.add(gridView);
                gridView.setOnItemClickListener(this);
            } else {
                if (gridViews.size() > i) {
                    LiveEmblemGvAdapter adapter = (LiveEmblemGvAdapter) gridViews.get(i).getAdapter();
                    adapter.setData(subList);
                    adapter.setAnchorId(callback.getAnchorId());

                }
            }
        }
        if (pageCount > 1) {
            mIndicatorEmblem.setVisibility(VISIBLE);
        } else {
            mIndicatorEmblem.setVisibility(GONE);
        }
        // Both notifies are needed: the pager picks up newly added grids and the indicator redraws
        // its icons for the new page count.
        pagerAdapter.notifyDataSetChanged();
        mIndicatorEmblem.notifyDataSetChanged();
    }

    /**
     * 合并勋章列表
     */
    private void mergeMedals(List<FansMedalBean> tempMedal) {
        if (tempMedal == null || tempMedal.isEmpty())
            return;
        //所有返回来的值
        for (int j = 0; j < tempMedal.size(); j++) {
            FansMedalBean bean = tempMedal.get(j);
            boolean found = false;
            for (int i = 0; i < medalList.list.size(); i++) {
                //key相等的更新，key不相等的添加
                if (medalList.list.get(i).mid != null && medalList.list.get(i).mid.equals(bean.mid)) {
                    //内存中的值
                    medalList.list.get(i).updateData(bean);
                    found = true;
                    break;
                }
            }
            if (!found) {
                //直接添加到末尾
                medalList.list.add(bean);
            }
        }
    }

    /**
     * 更新勋章状态(佩戴、未佩戴)
     */
    public void updateMedalStatus(FansMedalBean medal, int status) {
        // One pass: with STATE_WORN the medal whose id equals medal.id becomes worn and every
        // other worn medal drops to 0; with any other status every worn medal drops to 0, the
        // given one included. Example: [A worn, B] with B and STATE_WORN gives [A 0, B worn].
        // medal.id must be non-null.
        for (FansMedalBean bean : medalList.list) {
            if (medal.id.equals(bean.id) && status == STATE_WORN) {
                bean.status = STATE_WORN;
                continue;
            }
            if (bean.status == STATE_WORN) {
                bean.status = 0;
            }
        }

        // refreshPages pushes the changed statuses into the grid adapters before the button text
        // follows the new state.
        refreshPages();
        if (status == STATE_WORN) {
            mBtnEmblemTake.setText(context.getString(R.string.live_fans_medal_cancel));
        } else {
            mBtnEmblemTake.setText(context.getString(R.string.live_fans_medal_adorn));
        }
    }

    /**
     * 清除回调
     */
    private void clearCallback() {
        callback = null;
    }

    /**
     * 佩戴勋章点击响应
     */
    @OnClick({R.id.tv_emblem_anchor, R.id.tv_emblem_help, R.id.btn_emblem_take, R.id.tv_emblem_help2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_emblem_take:
                if (selectedMedal != null && callback != null) {
                    // Toggles: a worn medal requests STATE_NOT_WORN and any other status requests
                    // STATE_WORN. This method leaves the medal's status unchanged.
                    callback.onMedalAction(selectedMedal.status == STATE_WORN ? STATE_NOT_WORN : STATE_WORN, selectedMedal.id);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the position is the leftmost page on screen, so currentPage follows the
        // drag and onPageSelected settles it.
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent and view are not used, which lets setVisibility call this with nulls to select by
        // index. Example: page 1 and position 2 with pageSize 4 read list index 6.
        FansMedalBean bean = medalList.list.get(currentPage * pageSize + position);
        // Status 9 shows a toast and leaves the selection unchanged; a medal with a null id is
        // ignored without a message.
        if (bean.status == 9) {
            ToastUtils.showToast(context.getString(R.string.live_fans_medal_no_fans_msg2));
        } else if (bean.id != null) {
            selectedMedal = bean;
            mTvEmblemAnchor.setText(context.getString(R.string.live_fans_medal_anchor) + selectedMedal.anchorName);
            // Every page's adapter gets the id, so the highlight is the same across pages.
            for (int i = 0; i < gridViews.size(); i++) {
                ((LiveEmblemGvAdapter) gridViews.get(i).getAdapter()).setSelectedId(selectedMedal.id);
                selectedId = selectedMedal.id;
            }
            if (selectedMedal.status == STATE_WORN) {
                mBtnEmblemTake.setText(context.getString(R.string.live_fans_medal_cancel));
            } else {
                mBtnEmblemTake.setText(context.getString(R.string.live_fans_medal_adorn));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_emblem_help:
            case R.id.tv_emblem_help2:
                // With a selection the help page opens for that medal's mid; otherwise it opens
                // for the current anchor id.
                if (selectedMedal != null) {
                    UrlActivity.start(context,
                            ResourceUtils.getUrl(ResourceUtils.URL_FANS_MEDAL) + selectedMedal.mid);//查看勋章
                } else {
                    UrlActivity.start(context,
                            ResourceUtils.getUrl(ResourceUtils.URL_FANS_MEDAL) + callback.getAnchorId());//获取勋章
                }
                break;
            case R.id.tv_emblem_anchor:
                if (selectedMedal != null) {
                    // Checks run in order: first whether the user is the anchor of this room, then
                    // whether the medal's room is already open; only after both fail does the view
                    // switch rooms.
                    if (UserInfoConfig.getInstance().id.equals(callback.getAnchorId())) {
                        ToastUtils.showToast(context.getString(R.string.live_fans_is_me));
                    } else if (selectedMedal.mid.equals(callback.getAnchorId())) {
                        ToastUtils.showToast(context.getString(R.string.you_are_in_room));
                    } else {
                        // The callback runs first, then the data, selection, pages and currentPage
                        // are reset so the view starts empty for the new room. selectedMedal is
                        // left as is, and the rid read below relies on that.
                        callback.onEnterRoom();
                        clearMedalList();
                        selectedId = null;
                        //重置
                        initPager();
                        currentPage = 0;

                        Map<String, Object> webinfo = new HashMap<>();
                        webinfo.put("rid", selectedMedal.rid);
                        ActivityNavigator.toLiveRoom(context, webinfo);

                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * onMedalAction receives the requested state (STATE_WORN or STATE_NOT_WORN) and the medal id,
     * getAnchorId names the current room's anchor, and onEnterRoom is called before the view moves
     * to another room.
     */
    public interface FansEmblemCallback {
        void onMedalAction(int status, String medalId);

        String getAnchorId();

        void onEnterRoom();
    }

}
