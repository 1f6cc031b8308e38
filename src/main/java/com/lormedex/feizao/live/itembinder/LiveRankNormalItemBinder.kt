/*
 * Shows one ranking entry as a row of a MultiType RecyclerView list, using the
 * item_live_rank_normal layout. The binder inflates the row and creates a ViewHolder that keeps
 * the binder's Context. onBindViewHolder hands each bean to ViewHolder.bind, which stores it and
 * fills in the nickname, avatar, level badge, an order label and the cost text. Clicking the row
 * opens the stored user's profile, so bind must have run before the click.
 */
package com.lormedex.feizao.live.itembinder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormedex.feizao.R
import com.lormedex.feizao.android.util.UserProfileRouter
import com.lormedex.feizao.common.Utils
import com.lormedex.feizao.imageloader.ImageLoader
import com.lormedex.feizao.live.model.LiveRoomRankBean
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_live_rank_normal.*
import me.drakeet.multitype.ItemViewBinder
import tv.guojiang.core.util.UIUtils

class LiveRankNormalItemBinder(val context: Context): ItemViewBinder<LiveRoomRankBean, LiveRankNormalItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveRankNormalItemBinder.ViewHolder {
        val view = inflater.inflate(R.layout.item_live_rank_normal, parent, false)
        return LiveRankNormalItemBinder.ViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: LiveRankNormalItemBinder.ViewHolder, data: LiveRoomRankBean) {
        holder.bind(data)
    }

    /**
     * The synthetic views are found once per holder and then cached in a SparseArray instead of
     * being searched for on every access.
     */
    @ContainerOptions(cache = CacheImplementation.SPARSE_ARRAY)
    class ViewHolder(override val containerView: View, context: Context) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Overwritten on every bind, so the click handler always uses the bean currently shown in
         * this row.
         */
        private lateinit var user: LiveRoomRankBean

        init {
            containerView.setOnClickListener {
                // Rapid repeat clicks, as judged by Utils.isFastDoubleClick, do not open the
                // profile.
                if (!Utils.isFastDoubleClick()) {
                    // 跳转到用户信息界面
                    UserProfileRouter.openUserInfo(context, user.uid.toString(), 0)
                }
            }
        }

        fun bind(data: LiveRoomRankBean) {
            user = data
            tvNickname.text = data.nickname
            ImageLoader.getInstance().loadImage(containerView.context, ivAvatar, data.headPic, R.drawable.bg_user_default, R.drawable.bg_user_default)
            // The level number is appended to the "userlevel_" prefix to build the badge image
            // URI, so level 5 becomes userlevel_5.
            ImageLoader.getInstance().loadImage(containerView.context, ivLevel, Utils.getLevelImageResourceUri("userlevel_", data.level.toString()));
            val totalP = String.format(UIUtils.getString(R.string.rank_totalP_num), data.cost)
            tvRankNum.text = Html.fromHtml(totalP)
            tvOrder.text = UIUtils.getString(R.string.order, *arrayOf<Any>())
            tvRankNum.text = String.format(UIUtils.getString(R.string.rank_totalP_num), data.cost)
        }

    }

}
