/*
 * Picks the room-rank row binder by list position: position 0 gets LiveRankNo1ItemBinder, 1 and 2
 * LiveRankNo23ItemBinder, and every later row LiveRankNormalItemBinder.
 */
package com.lormedex.feizao.live.ui

import com.lormedex.feizao.live.itembinder.LiveRankNo1ItemBinder
import com.lormedex.feizao.live.itembinder.LiveRankNo23ItemBinder
import com.lormedex.feizao.live.itembinder.LiveRankNormalItemBinder
import com.lormedex.feizao.live.model.LiveRoomRankBean
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

/**
 * 描述:房间排行榜列表多类型选择器
 */
object RoomTypeSelector : ClassLinker<LiveRoomRankBean> {
    override fun index(position: Int, bean: LiveRoomRankBean): Class<out ItemViewBinder<LiveRoomRankBean, *>> {
        // The bean is ignored, so row order alone decides the layout; each class must be
        // registered with this linker in LiveRankFragment.
        return when (position) {
            0 -> LiveRankNo1ItemBinder::class.java
            1, 2 -> LiveRankNo23ItemBinder::class.java
            else -> LiveRankNormalItemBinder::class.java
        }
    }
}
