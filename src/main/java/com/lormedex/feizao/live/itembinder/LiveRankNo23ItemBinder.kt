/*
 * Shows one ranking entry as a row of a MultiType RecyclerView list, with the row marked as second
 * or third place. The binder inflates item_live_rank_no_23 and builds a ViewHolder that keeps the
 * binder's Context. onBindViewHolder passes each bean to ViewHolder.bind, which stores it and
 * fills in the nickname, avatar, level badge and cost. bind then picks the crown and order images
 * from the adapter position. The click listener set up when the holder is created reads the stored
 * bean, so bind has to run before any click is handled.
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
import kotlinx.android.synthetic.main.item_live_rank_no_23.*
import me.drakeet.multitype.ItemViewBinder
import tv.guojiang.core.util.UIUtils

class LiveRankNo23ItemBinder(val context: Context): ItemViewBinder<LiveRoomRankBean, LiveRankNo23ItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveRankNo23ItemBinder.ViewHolder {
        val view = inflater.inflate(R.layout.item_live_rank_no_23, parent, false)
        return LiveRankNo23ItemBinder.ViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: LiveRankNo23ItemBinder.ViewHolder, data: LiveRoomRankBean) {
        holder.bind(data)
    }

    /**
     * The synthetic view properties such as tvNickname are looked up in containerView once and
     * then cached in a SparseArray for this holder.
     */
    @ContainerOptions(cache = CacheImplementation.SPARSE_ARRAY)
    class ViewHolder(override val containerView: View, context: Context) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Set by each bind call so that a recycled holder opens the profile of the row it shows
         * now.
         */
        private lateinit var user: LiveRoomRankBean

        init {
            containerView.setOnClickListener {
                // A click that Utils.isFastDoubleClick reports as a quick repeat is ignored.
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
            ImageLoader.getInstance().loadImage(containerView.context, ivLevel, Utils.getLevelImageResourceUri("userlevel_", data.level.toString()));
            val count = String.format(UIUtils.getString(R.string.rank_totalP_num), data.cost)
            // The formatted string is read as HTML, so markup in the rank_totalP_num resource
            // shows up as styling.
            tvRankNum.text = Html.fromHtml(count)
            // Position 1 gets the second-place crown and badge. Any other position, such as 2 or
            // NO_POSITION (-1), gets the third-place images.
            if (adapterPosition == 1) {
                ivRankCrown.setImageResource(R.drawable.rank_crown_two)
                ivOrder.setImageResource(R.drawable.ic_icon_ranking_2rd)
            } else {
                ivRankCrown.setImageResource(R.drawable.rank_crown_three)
                ivOrder.setImageResource(R.drawable.ic_icon_ranking_3rd)
            }
        }

    }

}
