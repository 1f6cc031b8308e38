/*
 * Builds the header of the family index screen: an auto-turning banner, either a create/join panel
 * or the user's own family panel, function shortcuts, and a ranked family list that shows three
 * rows until expanded. setHeadData is the main entry point. It stores the creation price and
 * payment flags that the create button reads later, then fills the banner, the current-family
 * panel and the ranked list. The full ranked data stays in topList while the adapter holds either
 * its first three items or all of them, and topListExpanded links the two across refreshes and
 * toggle clicks. Clicks lead to family pages, web pages, a live room, or a pay dialog whose button
 * clicks come back to this view's onClick.
 */
package com.lormedex.feizao.family.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.a.c;
import com.common.banner.model.BannerItem;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.act.FamilyCreateStep1Activity;
import com.lormedex.feizao.family.act.FamilyDetailActivity;
import com.lormedex.feizao.family.act.FamilyListActivity;
import com.lormedex.feizao.family.adapter.FamilyTopListAdapter;
import com.lormedex.feizao.family.dialog.FamilyBaseDialog;
import com.lormedex.feizao.family.dialog.FamilyDialogBuilder;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.BannerBean;
import com.lormedex.feizao.family.model.FamilyIndexBean;
import com.lormedex.feizao.family.model.FamilyIndexCurrentBean;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.family.presenter.FamilyIndexPresenter;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FamilyIndexHeadLayout extends LinearLayout implements View.OnClickListener, FamilyTopListAdapter.OnItemClickListener {
    /**
     * Auto-turn period passed to the banner's startTurning, in milliseconds, so pages change every
     * five seconds.
     */
    private static final int BANNER_INTERVAL = 5000;

    private Context context;
    @BindView(R.id.family_head_banner)
    ConvenientBanner mBannerView;
    @BindView(R.id.layout_family_head_create)
    RelativeLayout layoutFamilyHeadCreate;
    @BindView(R.id.iv_family_head_create_icon)
    ImageView ivFamilyHeadCreateIcon;
    @BindView(R.id.tv_family_head_create_description)
    TextView tvFamilyHeadCreateDescription;
    @BindView(R.id.btn_family_head_btn_create)
    Button btnFamilyHeadBtnCreate;
    @BindView(R.id.layout_family_head_add)
    RelativeLayout layoutFamilyHeadAdd;
    @BindView(R.id.iv_family_head_add_icon)
    ImageView ivFamilyHeadAddIcon;
    @BindView(R.id.tv_family_head_add_description)
    TextView tvFamilyHeadAddDescription;
    @BindView(R.id.btn_family_head_btn_add)
    Button btnFamilyHeadBtnAdd;
    @BindView(R.id.layout_family_head_create_add)
    LinearLayout layoutFamilyHeadCreateAdd;
    @BindView(R.id.layout_family_head_top_current_family)
    RelativeLayout layoutFamilyHeadTopCurrentFamily;
    @BindView(R.id.iv_family_head_top_current_headpic)
    ImageView ivFamilyHeadTopCurrentHeadpic;
    @BindView(R.id.tv_family_head_top_current_name)
    TextView tvFamilyHeadTopCurrentName;
    @BindView(R.id.tv_family_head_top_current_zhiwei)
    TextView tvFamilyHeadTopCurrentZhiwei;
    @BindView(R.id.layout_family_head_top_current_user)
    RelativeLayout layoutFamilyHeadTopCurrentUser;
    @BindView(R.id.layout_family_head_family_task)
    LinearLayout layoutFamilyHeadFamilyTask;
    @BindView(R.id.layout_family_head_family_messge)
    LinearLayout layoutFamilyHeadFamilyMessge;
    @BindView(R.id.layout_family_head_family_number)
    LinearLayout layoutFamilyHeadFamilyNumber;
    @BindView(R.id.tv_family_head_family_number)
    TextView tvFamilyHeadFamilyNumber;
    @BindView(R.id.layout_family_head_top_title)
    LinearLayout layoutFamilyHeadTopTitle;
    @BindView(R.id.layout_family_head_all_title)
    LinearLayout layoutFamilyHeadAllTitle;

    @BindView(R.id.rlv_family_head_top_list)
    RecyclerView rlvFamilyHeadTopList;
    @BindView(R.id.tv_family_head_top_empty)
    TextView tvFamilyHeadTopEmpty;
    @BindView(R.id.iv_family_head_top_list_more_layout)
    ImageView ivFamilyHeadTopListMoreLayout;
    @BindView(R.id.layout_family_head_top)
    RelativeLayout layoutFamilyHeadTop;
    @BindView(R.id.layout_family_head_top_list)
    RelativeLayout layoutFamilyHeadTopList;
    @BindView(R.id.tv_family_head_family_task_new_tip)
    TextView tvFamilyHeadFamilyTaskNewTip;
    @BindView(R.id.tv_family_head_all_list_empty)
    TextView tvFamilyHeadAllListEmpty;

    /**
     * 是否可以创建家族
     */
    private boolean payed = false;
    /**
     * 创建家族费用
     */
    private long price = 0;
    /**
     * 星币是否不足以支付创建费用
     */
    private boolean coinInsufficient = true;
    /**
     * 我的家族Id
     */
    private long currentFamilyId;
    /**
     * Inflated header content, added as this view's child; every bound view lives inside it.
     */
    private LinearLayout rootView;
    private LayoutInflater inflater;
    private FamilyTopListAdapter topListAdapter;
    /**
     * true展开，false收起
     */
    private boolean topListExpanded;
    /**
     * Full ranked list from the last setTopList call; the adapter shows a prefix of it in the same
     * order.
     */
    private List<FamilyListBean> topList;
    /**
     * Set through setPresenter; the pay request in onClick wraps it in a callback, so it must be
     * set before a pay dialog button is handled.
     */
    private FamilyIndexPresenter presenter;
    private FamilyDialogBuilder dialogFactory;
    /**
     * Pay dialog from the latest create click, cleared once one of its buttons is handled.
     */
    private FamilyBaseDialog familyDialog;
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if any other BasePresenter type is passed.
        this.presenter = (FamilyIndexPresenter)presenter;
    }

    public FamilyIndexHeadLayout(Context context) {
        this(context, null);
    }

    public FamilyIndexHeadLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyIndexHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the XML root's layout params are not applied; addView then
        // gives it this LinearLayout's default params.
        rootView = (LinearLayout) inflater.inflate(R.layout.a_family_head_layout, null);
        addView(rootView);
        // Binding must come before initViews, which reads the bound fields, and must target
        // rootView since the views were inflated there.
        ButterKnife.bind(this, rootView);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The banner stays hidden until setBanners receives at least one item, though turning is
        // already started here.
        mBannerView.setVisibility(GONE);
        mBannerView.setPageIndicator(new int[]{R.drawable.icon_circle_focus_off, R.drawable.icon_circle_focus_on}).startTurning(BANNER_INTERVAL);
        topListAdapter = new FamilyTopListAdapter(context, this);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Auto-measure with nested scrolling off lets the list size itself to all its rows instead
        // of scrolling on its own.
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlvFamilyHeadTopList.setLayoutManager(linearLayoutManager);
        rlvFamilyHeadTopList.setAdapter(topListAdapter);
        rlvFamilyHeadTopList.setNestedScrollingEnabled(false);

        // This view is passed as the dialogs' click listener, which is how dialog button ids reach
        // onClick below.
        dialogFactory = new FamilyDialogBuilder(context, this);
    }

    @OnClick(R.id.btn_family_head_btn_create)
    void onBtnCreateClick() {
        // Checks run in a fixed order: level below 9 blocks everything, a paid flag goes straight
        // to creation, and only then are coins weighed. Before setHeadData runs, payed is false
        // and coinInsufficient true, so an eligible user is sent to recharge with a price of 0.
        if (9 > UserInfoConfig.getInstance().level) {
            ToastUtils.showToast(R.string.family_create_level_low);
        } else if (payed) {
            FamilyCreateStep1Activity.start(context);
        } else if (coinInsufficient) {
            // 跳到充值页面
            String url = String.format(
                    ResourceUtils.getUrl(ResourceUtils.URL_RECHARGE),
                    String.format(context.getString(R.string.family_create_need), price),
                    price / 100,
                    UserInfoConfig.getInstance().coin);
            // The recharge URL takes the formatted need message, price divided by 100 with integer
            // division (1050 gives 10), and the raw coin string.
            Map<String, String> bundle = new HashMap<>();
            bundle.put("url", url);
            bundle.put("isnotshare", "true");
            ActivityNavigator.startWebView(context, bundle);
        } else {
            // 弹出支付框
            familyDialog = dialogFactory.createPayDialog(price);
            // Each click builds a fresh dialog from the current price; keeping it in familyDialog
            // lets onClick dismiss it.
            if (!familyDialog.isShowing()) {
                familyDialog.show();
            }
        }
    }

    @OnClick(R.id.btn_family_head_btn_add)
    void onBtnAddClick() {
        FamilyListActivity.start(context);
    }

    /**
     * 点击最上面的菜单功能按钮
     */
    @OnClick({ R.id.layout_family_head_top_current_family,
            R.id.layout_family_head_family_task,
            R.id.layout_family_head_family_messge,
            R.id.layout_family_head_family_number
            })
    void onFamilyFunctionClick(View v) {
        switch (v.getId()) {
            case R.id.layout_family_head_top_current_family:
                // Zero means no family, and setCurrentFamily hides this panel in that case, so
                // only positive ids open the detail page.
                if (currentFamilyId > 0) {
                    FamilyDetailActivity.start(context, String.valueOf(currentFamilyId));
                }
                break;
            case R.id.layout_family_head_family_task:
                // Hides the tip at once; the higher mission count was already saved in
                // setCurrentFamily, so later refreshes with the same count keep it hidden.
                tvFamilyHeadFamilyTaskNewTip.setVisibility(GONE);
                UrlActivity.start(context, ResourceUtils.getUrl(ResourceUtils.URL_FAMILY_TASK));
                break;
            case R.id.layout_family_head_family_number:
                UrlActivity.start(context, ResourceUtils.getUrl(ResourceUtils.URL_FAMILY_SCORE));
                break;
        }
    }

    /**
     * 点击最下方"更多"按钮，展开/折叠收益榜
     */
    @OnClick(R.id.layout_family_head_top_list)
    void onClickMoreSwitch() {
        // 展开收起
        topListExpanded = topListAdapter.getItemCount() == 3;
        // The direction is decided before the empty check. Exactly three rows in the adapter
        // counts as collapsed, so this click expands; any other row count collapses. With topList
        // null or holding three or fewer items, only the flag changes.
        if (topList == null || topList.size() <= 3) {
            return;
        }
        // Example with seven items: collapsed shows items 0 to 2; a click appends items 3 to 6;
        // the next click sees seven rows, clears the adapter and re-adds items 0 to 2.
        if (topListExpanded) {
            // 展开
            topListAdapter.addData(topList.subList(3, topList.size()));
            ivFamilyHeadTopListMoreLayout.setImageResource(R.drawable.icon_btn_family_top_more_close);
        } else {
            // 收起
            topListAdapter.clearData();
            topListAdapter.addData(topList.subList(0, 3));
            ivFamilyHeadTopListMoreLayout.setImageResource(R.drawable.icon_btn_family_top_more_open);
        }
    }

    /**
     * Stores the payment state that onBtnCreateClick reads, then fills the three sections.
     */
    public void setHeadData(FamilyIndexBean data) {
        // 设置家族创建费用
        price = data.price;
        // Coins are held as a string and parsed here, so a non-numeric value throws
        // NumberFormatException before anything is shown. Example: 800 coins against a price of
        // 1000 gives -200, which counts as insufficient; equal amounts are enough.
        coinInsufficient = Long.parseLong(UserInfoConfig.getInstance().coin) - price < 0;
        // 设置是否可以建立家族
        payed = Utils.getBooleanFlag(data.isPayed);
        // 设置我的家族数据
        int familyId = Integer.valueOf(data.familyId);
        // This local shadows the field; setTopList is what stores it in this.topList.
        List<FamilyListBean> topList = data.topList;

        // 设置banner
        setBanners(data.banner);
        setCurrentFamily(data.familyInfo, familyId, data.mission);
        setTopList(topList);
    }
    /**
     * 设置我的家族
     *
     * @param currentFamilyId 当前用户的家族Id
     * @param mission         任务标记，大于本地记录时显示新任务提示
     */
    public void setCurrentFamily(FamilyIndexCurrentBean data, long currentFamilyId, int mission) {
        // The id is stored and pushed to UserInfoConfig on every call, zero included.
        this.currentFamilyId = currentFamilyId;
        UserInfoConfig.getInstance().updateFamilyStatus(currentFamilyId);
        // Only zero counts as having no family; any other value, even a negative one, shows the
        // member panel.
        if (currentFamilyId == 0) {
            /*
             * 没有所属家族时：设置可加入家族UI
             */
            layoutFamilyHeadTopCurrentUser.setVisibility(View.GONE);
            layoutFamilyHeadCreateAdd.setVisibility(View.VISIBLE);
        } else {
            /*
             * 有所属家族时：设置任务栏
             */
            layoutFamilyHeadTopCurrentUser.setVisibility(View.VISIBLE);
            layoutFamilyHeadCreateAdd.setVisibility(View.GONE);
            // With null data the member panel is shown, but its image, texts, tip and score keep
            // whatever an earlier call set.
            if (null != data) {
                // 设置所属家族头像
                ImageLoader.getInstance().loadImage(context, ivFamilyHeadTopCurrentHeadpic, data.logo);
                // 设置所属家族名和等级数字
                tvFamilyHeadTopCurrentName.setText(String.format(context.getString(R.string.family_name_level), data.familyName, data.level));
                // 设置职位
                String positionDesc = FamilyMemberBean.getPositionStr(data.position);
                tvFamilyHeadTopCurrentZhiwei.setText(positionDesc);
                // 设置新任务提示
                if (mission > AppConfig.getInstance().mission) {
                    tvFamilyHeadFamilyTaskNewTip.setVisibility(VISIBLE);
                    AppConfig.getInstance().updateMission(mission);
                } else {
                    tvFamilyHeadFamilyTaskNewTip.setVisibility(GONE);
                }
                tvFamilyHeadFamilyNumber.setText(String.valueOf(data.myScore));
            }
        }
    }

    /**
     * 设置家族收入榜
     * @param topList 推荐家族操作对象
     */
    public void setTopList(List<FamilyListBean> topList) {
        try {
            // Stored before the null check, so a null list also clears the data that onItemClick
            // indexes.
            this.topList = topList;
            if (this.topList != null) {
                int size = this.topList.size();
                topListAdapter.clearData();
                // 未展开时最多显示三个
                topListAdapter.addData(this.topList.subList(0, size > 3 && !topListExpanded ? 3 : size));
                // When the list is expanded and holds more than three items, none of the branches
                // below runs, so the empty text, more button and list keep their earlier
                // visibility.
                if (size == 0) {
                    // 无数据
                    tvFamilyHeadTopEmpty.setVisibility(VISIBLE);
                    ivFamilyHeadTopListMoreLayout.setVisibility(GONE);
                    rlvFamilyHeadTopList.setVisibility(GONE);
                } else if (size > 0 && size <= 3) {
                    // 有三个或以下家族：设置家族列表UI
                    tvFamilyHeadTopEmpty.setVisibility(GONE);
                    ivFamilyHeadTopListMoreLayout.setVisibility(GONE);
                    rlvFamilyHeadTopList.setVisibility(VISIBLE);
                } else if (size > 3 && !topListExpanded) {
                    // 如果大于三个：首先收起三个，并显示展开按钮
                    tvFamilyHeadTopEmpty.setVisibility(GONE);
                    ivFamilyHeadTopListMoreLayout.setVisibility(VISIBLE);
                    ivFamilyHeadTopListMoreLayout.setImageResource(R.drawable.icon_btn_family_top_more_open);
                    rlvFamilyHeadTopList.setVisibility(VISIBLE);
                }
            } else {
                // 无数据
                ivFamilyHeadTopListMoreLayout.setVisibility(GONE);
                tvFamilyHeadTopEmpty.setVisibility(VISIBLE);
                rlvFamilyHeadTopList.setVisibility(GONE);
            }
        } catch (Exception e) {
            // Any exception raised during the update is logged under this tag and not rethrown.
            Log.e("XingGuang", e.getMessage(), e);
        }

    }

    /**
     * 设置Banner
     */
    public void setBanners(final List<BannerBean> banners) {
        // Each BannerBean becomes a BannerItem in the same order, so a page position also indexes
        // the original banners list.
        if (null != banners && !banners.isEmpty()) {
            Iterator<BannerBean> it = banners.iterator();
            final ArrayList<BannerItem> listBanners = new ArrayList<>();
            while (it.hasNext()) {
                BannerBean bannerBean = it.next();
                BannerItem banner = new BannerItem();
                banner.setPic(bannerBean.pic);
                banner.setType(bannerBean.type);
                // Type 1 carries bannerInfo; every other type carries roomInfo.
                if (bannerBean.type == 1) {
                    banner.setInfo(bannerBean.bannerInfo);
                } else {
                    banner.setInfo(bannerBean.roomInfo);
                }
                listBanners.add(banner);
            }
            mBannerView.setVisibility(VISIBLE);
            mBannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new c();
                }
            }, listBanners).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    onBannerClick(pos, banners);
                }
            });
            // Looping is enabled only with more than one page.
            mBannerView.setCanLoop(listBanners.size() > 1);
            mBannerView.a(listBanners.size() > 1);
        } else if (mBannerView.getChildCount() == 0) {
            // A null or empty list hides the banner only when it has no child views, so a banner
            // shown by an earlier call stays visible.
            mBannerView.setVisibility(GONE);
        }
    }

    private void onBannerClick(int pos, List<BannerBean> banners) {
        BannerBean banner = banners.get(pos);
        Map<String, String> bundle = new HashMap<>();
        bundle.put("url", banner.url);
        // The url field is read by type: a web address for 1, the anchor_rid value for 2, and a
        // family id for 5; other types do nothing.
        switch (banner.type) {
            case 1:
                ActivityNavigator.startActivity(context, UrlActivity.class, false, "webinfo", (Serializable) bundle);
                break;
            case 2:
                Map<String, String> room = new HashMap<>();
                room.put("anchor_rid", banner.url);
                ActivityNavigator.toLiveRoom(context, room);
                break;
            case 5:
                FamilyDetailActivity.start(context, banner.url);
                break;
        }
    }

    public TextView getEmptyView() {
        // Empty-state text of the full family list; this class never changes it, so callers decide
        // when it shows.
        return tvFamilyHeadAllListEmpty;
    }

    @Override
    public void onClick(View v) {
        // The positive button only closes the pay dialog, while the negative one sends the create
        // payment request with a callback around the presenter and then closes it.
        switch (v.getId()) {
            case R.id.family_dialog_btn_positive:
                familyDialog.dismiss();
                familyDialog = null;
                break;
            case R.id.family_dialog_btn_negative:
                FamilyApi.requestPayForCreate(context, new FamilyIndexPresenter.PayCallback(presenter));
                familyDialog.dismiss();
                familyDialog = null;
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Adapter rows are always a prefix of topList in the same order, so the position indexes
        // topList directly; only positive ids open the detail page.
        long topFamilyId = topList.get(position).familyId;
        if (topFamilyId > 0) {
            FamilyDetailActivity.start(context, String.valueOf(topFamilyId));
        }
    }
}
