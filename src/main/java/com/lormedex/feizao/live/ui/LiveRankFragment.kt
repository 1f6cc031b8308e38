/*
 * Shows a paged ranking list for a room in one of two modes chosen by the rankType argument:
 * "fans" uses the fans binders with FansTypeSelector and fills a bottom bar with the user's own
 * rank, while any other value uses the room binders with RoomTypeSelector. Requests start from the
 * reload and refresh listeners, pass through getRankList to LiveRepository, and end in onSuccess
 * or, on error, resetUIState. These steps share pager and items: pager is the page sent with each
 * request and advances after each page arrives, and items holds every row loaded since the last
 * refresh.
 */
package com.lormedex.feizao.live.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lormedex.feizao.R
import com.lormedex.feizao.activities.UrlActivity
import com.lormedex.feizao.base.BaseKotlinFragment
import com.lormedex.feizao.common.UrlConfig
import com.lormedex.feizao.live.itembinder.FansRankItemBinder
import com.lormedex.feizao.live.itembinder.FansRankTopBinder
import com.lormedex.feizao.live.itembinder.LiveFansNormalItemBinder
import com.lormedex.feizao.live.itembinder.LiveRankNo1ItemBinder
import com.lormedex.feizao.live.itembinder.LiveRankNo23ItemBinder
import com.lormedex.feizao.live.itembinder.LiveRankNormalItemBinder
import com.lormedex.feizao.live.model.LiveFansRankBean
import com.lormedex.feizao.live.model.LiveRoomRankBean
import com.lormedex.feizao.live.social.LiveRepository
import com.lormedex.feizao.ui.widget.SuperLoadingLayout
import com.lonzh.lib.network.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.b.b_2
import com.scwang.smartrefresh.layout.b.d
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import tv.guojiang.core.util.ToastUtils

class LiveRankFragment : BaseKotlinFragment() {
    /**
     * Both are read in initData from the arguments newInstance writes; rankType equal to "fans"
     * selects fans mode throughout the class.
     */
    private var rid: String? = null
    private var rankType: String? = null
    /**
     * Next page index sent to LiveRepository; getRankList(true) resets it to 0, and onSuccess
     * increments it once per successful page, so it is 3 after three loaded pages.
     */
    private var pager = 0
    /**
     * lateinit: initMembers must create it before initData registers binders, otherwise access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Null until the first page arrives; resetUIState treats null the same as an empty list.
     */
    private var items: Items? = null

    companion object {
        @JvmStatic
        fun newInstance(rid: String, rankType: String): LiveRankFragment {
            val args = Bundle().apply {
                putString(BundleKeys.rid(), rid)
                putString(BundleKeys.rankType(), rankType)
            }
            val fragment = LiveRankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initMembers() {
        adapter = MultiTypeAdapter()
    }

    override fun initWidgets() {

    }

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            rid = it.getString(BundleKeys.rid())
            rankType = it.getString(BundleKeys.rankType())
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                // Passes false only when rankType is "fans", and true for every other rank type.
                a("fans" != rankType)
            }
        }
        // Each branch registers three binders for LiveRoomRankBean and a ClassLinker that picks
        // among them by position, so the linker's classes must match the binders registered here.
        if ("fans" == rankType) {
            adapter.register(LiveRoomRankBean::class.java)
                    .to(FansRankTopBinder(mActivity), FansRankItemBinder(mActivity), LiveFansNormalItemBinder(mActivity))
                    .withClassLinker(FansTypeSelector)
        } else {
            adapter.register(LiveRoomRankBean::class.java)
                    .to(LiveRankNo1ItemBinder(mActivity), LiveRankNo23ItemBinder(mActivity), LiveRankNormalItemBinder(mActivity))
                    .withClassLinker(RoomTypeSelector)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.item_divider))
        } )

        // The reloading listener reruns the request as a refresh starting from page 0.
        requireView().findViewById<SuperLoadingLayout>(R.id.loadingPager)
                .setOnReloadingListener { getRankList(true) }

    }

    override fun getLayoutRes(): Int = R.layout.fragment_live_rank

    override fun setEventsListeners() {
        requireView().findViewById<TextView>(R.id.tvFansQus).setOnClickListener {
            val url = UrlConfig.getUrl(UrlConfig.FANS_QUS)
            UrlActivity.start(mActivity, url)
        }

        // The listener built from d refreshes through getRankList(true), which resets pager to 0;
        // the one built from b_2 requests the next page using the current pager.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).a(d { getRankList(true) })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).a(b_2 { getRankList(false) })


    }

    private fun getRankList(isRefresh: Boolean) {
        // Resetting here requests the first page and also makes onSuccess drop the rows loaded
        // before.
        if (isRefresh) pager = 0

        if ("fans" == rankType) {
            getFansRank(isRefresh)
        } else {
            getRoomRank(isRefresh)
        }
    }

    private fun getFansRank(isRefresh: Boolean) {
        LiveRepository.getInstance()
                .getFansRank(rid, rankType, pager)
                .doOnError { resetUIState(isRefresh) }
                .`as`(AutoDispose.autoDisposable<LiveFansRankBean>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_PAUSE)))
                .subscribe(object : ApiObserver<LiveFansRankBean>() {
                    public override fun onNext(t: LiveFansRankBean) {
                        requireView().findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.VISIBLE
                        // A myRank of 0 shows the no-medal text; otherwise, for example with
                        // myRank 5, the rank label is followed by 5 inside a colored font tag that
                        // Html.fromHtml renders.
                        requireView().findViewById<TextView>(R.id.tvMyFansRank).text = if (t.myRank == 0)
                            Html.fromHtml(ToastUtils.getString(R.string.rank_fans_no_medal))
                        else
                            Html.fromHtml(ToastUtils.getString(R.string.rank_my_rank) + "<font color = '#ff0071'>" + t.myRank + "</font>")
                        requireView().findViewById<TextView>(R.id.tvMyFansMedal).text = Html.fromHtml(mActivity.getString(R.string.rank_fans_medals) + "<font color = '#ff0071'>" + t.totalFans + "</font>")
                        onSuccess(isRefresh, t.list, true)
                    }
                })
    }

    private fun getRoomRank(isRefresh: Boolean) {

        LiveRepository.getInstance().getRoomRank(rid, rankType, pager)
                .doOnError { resetUIState(isRefresh) }
                .doOnDispose { resetUIState(isRefresh) }
                .`as`(AutoDispose.autoDisposable<List<LiveRoomRankBean>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_PAUSE)))
                .subscribe(object : ApiObserver<List<LiveRoomRankBean>>() {
                    public override fun onNext(t: List<LiveRoomRankBean>) {
                        onSuccess(isRefresh, t, false)
                    }


                })
    }

    private fun resetUIState(isRefresh: Boolean) {
        // The error page appears only when nothing is loaded (items null or empty); if rows are
        // already shown, a failed load-more keeps them visible.
        if (items != null) {
            if (items!!.isEmpty()) {
                this.requireView().findViewById<SuperLoadingLayout>(R.id.loadingPager).setStatus(SuperLoadingLayout.STATUS_ERROR)
            }
        } else {
            this.requireView().findViewById<SuperLoadingLayout>(R.id.loadingPager).setStatus(SuperLoadingLayout.STATUS_ERROR)
        }
        if (isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).h(0)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).n()
        }
    }

    private fun onSuccess(isRefresh: Boolean, list: List<LiveRoomRankBean>, typeFans: Boolean) {
        // A refresh or pager 0 starts a new list; otherwise the old rows are copied and the new
        // page appended, e.g. 40 rows plus 20 gives 60 and pager goes from 2 to 3. items!! holds
        // because pager only moves past 0 after this method has assigned items.
        val items = if (isRefresh || pager == 0) {
            Items()
        } else {
            Items(this.items!!)
        }
        items.addAll(list)
        pager++
        this.items = items
        // setItems swaps the adapter's list and calls notifyDataSetChanged, which rebinds every
        // row and not only the appended ones.
        setItems(this.items!!)
        if (isRefresh) {
            // Empty and content states are set only on refresh; a load-more that returns no rows
            // leaves the status unchanged.
            requireView().findViewById<SuperLoadingLayout>(R.id.loadingPager).setStatus(if (this.items!!.size == 0) SuperLoadingLayout.STATUS_EMPTY else SuperLoadingLayout.STATUS_CONTENT)
            if (this.items!!.size == 0) {
                requireView().findViewById<TextView>(R.id.tvEmpty).text = ToastUtils.getString(if (typeFans) R.string.rank_no_fans_data else R.string.rank_no_data)
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).h(0)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).n()
        }
    }

    private fun setItems(items: Items) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * Only delegates to the superclass.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
    }
}
