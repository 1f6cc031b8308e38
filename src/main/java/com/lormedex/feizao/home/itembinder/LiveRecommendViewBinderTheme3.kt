/*
 * Binds a LiveRecommendBean to a recycled list row that shows up to three live rooms side by side.
 * The multitype adapter calls onCreateViewHolder to inflate the row, then onBindViewHolder passes
 * each item to ViewHolder.bind, which fills slot n from recommend[n-1]. Because rows are reused,
 * each bind rewrites a slot's views and tap listener, and slots two and three are cleared when the
 * list is too short to fill them. A tap on a filled slot logs an event and routes with that slot's
 * room id, play URL and head picture.
 */
package com.lormedex.feizao.home.itembinder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.lormedex.feizao.FeizaoApp
import com.lormedex.feizao.R
import com.lormedex.feizao.android.util.UserProfileRouter
import com.lormedex.feizao.common.Utils
import com.lormedex.feizao.common.analytics.EventTracker
import com.lormedex.feizao.imageloader.ImageLoader
import com.lormedex.feizao.model.LiveRecommendBean
import com.lormedex.feizao.model.RoomRecommendBean
import com.lormedex.feizao.ui.widget.CornerImageView
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder

class LiveRecommendViewBinderTheme3 : ItemViewBinder<LiveRecommendBean, LiveRecommendViewBinderTheme3.ViewHolder>() {
    override fun onBindViewHolder(holder: LiveRecommendViewBinderTheme3.ViewHolder, item: LiveRecommendBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveRecommendViewBinderTheme3.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout params from the row XML still apply.
        val view = inflater.inflate(R.layout.item_recommend_theme_3, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        // Fills up to three recommendation slots, one per entry of item.recommend
        fun bind(item: LiveRecommendBean) {
            val recommend = item.recommend
            // With an empty list this block is skipped and no slot-one view is touched.
            if (recommend.isNotEmpty()) {
                val bean: RoomRecommendBean = item.recommend[0]

                ImageLoader.getInstance().loadImage(containerView.context, this.containerView.findViewById<CornerImageView>(R.id.iv_cover),
                        bean.headPic, R.drawable.icon_loading_mini, R.drawable.icon_loading_mini)


                containerView.findViewById<TextView>(R.id.tv_name).setText(bean.nickname)
                // Concatenating with an empty string turns the count into text before it is shown,
                // e.g. 1234 becomes "1234".
                containerView.findViewById<TextView>(R.id.tv_number).setText("" + bean.onlineNum)

                containerView.findViewById<TextView>(R.id.tv_location).setText(bean.city)

                // Each bind sets a new listener whose lambda captures this bind's bean, so a
                // recycled row opens the room of the item it now shows.
                containerView.findViewById<RelativeLayout>(R.id.rl_cover_1).setOnClickListener{
                    // A tap that comes too soon after the previous one is dropped, so a double tap
                    // navigates once and the event is tracked once.
                    if (Utils.isFastDoubleClick()) return@setOnClickListener
                    EventTracker.getInstance().trackEvent("EnterBroadcastRoomOfRecommendationTab")
                    val map = HashMap<String, String>()
                    map["rid"] = bean.rid.toString()
                    map["videoPlayUrl"] = bean.videoPlayUrl
                    map["headPic"] = bean.headPic
                    // These three keys are the whole payload the router receives for the chosen
                    // room; the application context is passed, not the row's own context.
                    UserProfileRouter.navigate(FeizaoApp.appContext, map)

                }
            }

            // Example: with 2 entries this branch fills slot two from index 1, and the size > 2
            // test below fails, so slot three is cleared.
            if (item.recommend.size > 1) {
                val bean: RoomRecommendBean = item.recommend[1]
                // Set back to VISIBLE because clearSlot may have hidden this cover when the row
                // last showed a shorter list.
                containerView.findViewById<CornerImageView>(R.id.iv_cover2).visibility = View.VISIBLE

                ImageLoader.getInstance().loadImage(containerView.context, this.containerView.findViewById<CornerImageView>(R.id.iv_cover2),
                        bean.headPic, R.drawable.icon_loading_mini, R.drawable.icon_loading_mini)


                containerView.findViewById<TextView>(R.id.tv_name2).setText(bean.nickname)
                containerView.findViewById<TextView>(R.id.tv_number2).setText("" + bean.onlineNum)

                containerView.findViewById<TextView>(R.id.tv_location2).setText(bean.city)

                containerView.findViewById<RelativeLayout>(R.id.rl_cover2).setOnClickListener {
                    if (Utils.isFastDoubleClick()) return@setOnClickListener
                    EventTracker.getInstance().trackEvent("EnterBroadcastRoomOfRecommendationTab")
                    val map = HashMap<String, String>()
                    map["rid"] = bean.rid.toString()
                    map["videoPlayUrl"] = bean.videoPlayUrl
                    map["headPic"] = bean.headPic
                    UserProfileRouter.navigate(FeizaoApp.appContext, map)

                }
            } else {
                clearSlot(R.id.iv_cover2, R.id.tv_name2, R.id.tv_number2, R.id.tv_location2, R.id.rl_cover2)
            }



            // Slot three repeats the slot-two steps, reading index 2 and clearing itself when
            // fewer than three entries exist.
            if (item.recommend.size > 2) {
                val bean: RoomRecommendBean = item.recommend[2]
                containerView.findViewById<CornerImageView>(R.id.iv_cover3).visibility = View.VISIBLE

                ImageLoader.getInstance().loadImage(containerView.context, this.containerView.findViewById<CornerImageView>(R.id.iv_cover3),
                        bean.headPic, R.drawable.icon_loading_mini, R.drawable.icon_loading_mini)


                containerView.findViewById<TextView>(R.id.tv_name3).setText(bean.nickname)
                containerView.findViewById<TextView>(R.id.tv_number3).setText("" + bean.onlineNum)

                containerView.findViewById<TextView>(R.id.tv_location3).setText(bean.city)

                containerView.findViewById<RelativeLayout>(R.id.rl_cover3).setOnClickListener {
                    if (Utils.isFastDoubleClick()) return@setOnClickListener
                    EventTracker.getInstance().trackEvent("EnterBroadcastRoomOfRecommendationTab")
                    val map = HashMap<String, String>()
                    map["rid"] = bean.rid.toString()
                    map["videoPlayUrl"] = bean.videoPlayUrl
                    map["headPic"] = bean.headPic
                    UserProfileRouter.navigate(FeizaoApp.appContext, map)

                }
            } else {
                clearSlot(R.id.iv_cover3, R.id.tv_name3, R.id.tv_number3, R.id.tv_location3, R.id.rl_cover3)
            }
        }

        // Empties a slot that this item has no entry for, so a recycled row shows nothing of the
        // previous item there and its tap opens no room.
        private fun clearSlot(cover: Int, name: Int, number: Int, location: Int, container: Int) {
            // INVISIBLE, unlike GONE, keeps the cover's space in the layout, so the filled slots
            // stay where they are in the row.
            containerView.findViewById<CornerImageView>(cover).visibility = View.INVISIBLE
            containerView.findViewById<TextView>(name).setText("")
            containerView.findViewById<TextView>(number).setText("")
            containerView.findViewById<TextView>(location).setText("")
            // With the listener removed, a tap on the emptied slot does nothing.
            containerView.findViewById<RelativeLayout>(container).setOnClickListener(null)
        }
    }
}
