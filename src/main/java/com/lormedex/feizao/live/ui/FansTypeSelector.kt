/*
 * Picks the fans-rank row binder by list position: position 0 gets FansRankTopBinder, 1 and 2
 * FansRankItemBinder, and every later row LiveFansNormalItemBinder.
 */
package com.lormedex.feizao.live.ui

import com.lormedex.feizao.live.itembinder.FansRankItemBinder
import com.lormedex.feizao.live.itembinder.FansRankTopBinder
import com.lormedex.feizao.live.itembinder.LiveFansNormalItemBinder
import com.lormedex.feizao.live.model.LiveRoomRankBean
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

/**
 * 描述:粉丝排行榜列表多类型选择器
 */
object FansTypeSelector : ClassLinker<LiveRoomRankBean> {
    override fun index(position: Int, bean: LiveRoomRankBean): Class<out ItemViewBinder<LiveRoomRankBean, *>> {
        // The bean is ignored, so row order alone decides the layout; each class must be
        // registered with this linker in LiveRankFragment.
        return when (position) {
            0 -> FansRankTopBinder::class.java
            1, 2 -> FansRankItemBinder::class.java
            else -> LiveFansNormalItemBinder::class.java
        }
    }
}
