/*
 * Shows the user's black list as a paged list that supports pull-to-refresh and loading more.
 * initWidgets wires the adapter and both refresh listeners, and initData then triggers the first
 * load. getBlackList shares two fields, pager and items: it requests the current page, builds
 * either a fresh or an appended row list, advances pager on success and pushes the rows to the
 * adapter. On failure, the error screen appears only when no rows have been loaded yet.
 */
package com.lormedex.feizao.user.act

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.lormedex.feizao.R
import com.lormedex.feizao.base.BaseFragmentActivity
import com.lormedex.feizao.social.model.http.Person
import com.lormedex.feizao.ui.widget.SuperLoadingLayout
import com.lormedex.feizao.user.api.UserApi
import com.lormedex.feizao.user.itembinder.BlackListViewBinder
import com.lonzh.lib.network.ApiObserver
import com.scwang.smartrefresh.layout.b.b_2
import com.scwang.smartrefresh.layout.b.d as OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import kotlinx.android.synthetic.main.activity_black_list.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import tv.guojiang.core.util.ToastUtils

class BlackListActivity : BaseFragmentActivity() {

    /**
     * Next page to request. Refresh resets it to 0, and each success adds one, so refresh fetches
     * page 0 and the following load-more fetches page 1.
     */
    private var pager = 0

    /**
     * Null until the first success. The error handler reads it to decide whether to show the error
     * screen.
     */
    private var items: Items? = null
    private lateinit var adapter: MultiTypeAdapter

    override fun getLayoutRes(): Int {
        return R.layout.activity_black_list
    }

    override fun initWidgets() {
        tvTitle.text = getString(R.string.me_setting_black_list)
        adapter = MultiTypeAdapter()
        adapter.register(Person::class.java, BlackListViewBinder(this))
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this@BlackListActivity)
        refreshLayout.a(true)
        // The first listener reloads from page 0, and the listener on the next line appends the
        // next page.
        refreshLayout.a(OnRefreshListener { refreshLayout -> getBlackList(true) })
        refreshLayout.a(b_2 { refreshLayout -> getBlackList(false) })
    }

    override fun setEventsListeners() {
        rlBack.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadingPager.setOnRetryListener(object : SuperLoadingLayout.OnRetryListener {
            override fun onRetry() {
                getBlackList(true)
            }
        })
        getBlackList(true)
    }

    /**
     * 请求黑名单列表数据
     */
    private fun getBlackList(isRefresh: Boolean) {
        if (isRefresh) {
            pager = 0
        }
        UserApi.getInstance().getBlackList(pager)
                .doOnError {
                    // Once rows exist, a failed load keeps them visible instead of replacing them
                    // with the error screen.
                    if (items == null || items!!.isEmpty()) {
                        loadingPager.setStatus(SuperLoadingLayout.STATUS_ERROR)
                    }
                    if (isRefresh) {
                        refreshLayout.h(0)
                    } else {
                        refreshLayout.n()
                    }
                }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : ApiObserver<List<Person>>() {
                    override fun onNext(t: List<Person>) {
                        val items: Items
                        if (isRefresh) {
                            items = Items()
                        } else if (pager == 0) {
                            items = Items()
                        } else {
                            items = Items(this@BlackListActivity.items!!)
                        }
                        items.addAll(t)
                        // The page advances only on success, so a failed load-more asks for the
                        // same page again.
                        pager++
                        this@BlackListActivity.items = items
                        setItems(items)
                        if (isRefresh) {
                            // Empty versus content is decided only on refresh, so a load-more that
                            // returns zero rows leaves the status unchanged.
                            loadingPager.setStatus(if (items.size == 0) SuperLoadingLayout.STATUS_EMPTY else SuperLoadingLayout.STATUS_CONTENT)
                            if (items.size == 0) {
                                tvEmpty.text = ToastUtils.getString(R.string.me_black_list_no_data)
                            }
                            refreshLayout.h(0)
                        } else {
                            refreshLayout.n()
                        }
                    }
                })
    }

    private fun setItems(items: Items) {
        adapter.setItems(items)
        // Redraws every row because the whole list was replaced.
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, BlackListActivity::class.java))
        }
    }
}
