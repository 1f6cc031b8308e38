/*
 * Binds LiveRoomRankBean entries into item_fans_rank rows for a multitype RecyclerView adapter.
 * onCreateViewHolder inflates the row and gives the holder the binder's context, and
 * onBindViewHolder passes each bean to the holder's bind. bind stores the bean and fills the
 * nickname, fans medal, avatar, level icon and spent amount. The click listener, set once when the
 * holder is created, reads that stored bean, so bind has to run before a click can open the user's
 * profile.
 */
package com.lormedex.feizao.live.itembinder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormedex.feizao.R
import com.lormedex.feizao.android.util.UserProfileRouter
import com.lormedex.feizao.common.Utils
import com.lormedex.feizao.config.AppConfig
import com.lormedex.feizao.imageloader.ImageLoader
import com.lormedex.feizao.live.model.LiveRoomRankBean
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_fans_rank.*
import me.drakeet.multitype.ItemViewBinder
import tv.guojiang.core.util.UIUtils

class LiveFansNormalItemBinder(val context: Context) :
    ItemViewBinder<LiveRoomRankBean, LiveFansNormalItemBinder.ViewHolder>() {


    class ViewHolder(override val containerView: View,
                     context: Context) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {

        /**
         * Written by bind and read by the click listener. A click before the first bind would
         * throw UninitializedPropertyAccessException.
         */
        private lateinit var user: LiveRoomRankBean

        init {
            // Set up once per holder instead of on every bind. A recycled holder therefore opens
            // the profile of whichever bean it last bound, and fast double clicks are ignored.
            containerView.setOnClickListener {
                if (!Utils.isFastDoubleClick()) {
                    UserProfileRouter.openUserProfile(context, user.uid.toString(), 0)
                }
            }
        }

        fun bind(data: LiveRoomRankBean) {
            this.user = data
            tvNickname.text = data.nickname

            // The medal address is the configured base path followed by fansMedal.
            ImageLoader.getInstance().load(
                containerView.context, ivFansMedal,
                AppConfig.getInstance().usermodel_base + data.fansMedal
            )
            // bg_user_default is given for both drawable arguments.
            ImageLoader.getInstance().load(
                containerView.context, ivAvatar, data.headPic
                , R.drawable.bg_user_default, R.drawable.bg_user_default
            )
            ImageLoader.getInstance().load(
                containerView.context, ivLevel,
                Utils.getLevelImageResourceUri("userlevel_", data.level.toString())
            )



            // An empty vararg array is passed, so no format arguments go into the order string.
            tvOrder.text = UIUtils.getString(R.string.order, *arrayOf<Any>())
            // data.cost fills the rank_totalP_num format.
            tvRankNum.text = String.format(UIUtils.getString(R.string.rank_totalP_num), data.cost)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_fans_rank, parent, false), context)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: LiveRoomRankBean) {
        holder.bind(data)
    }
}
