/*
 * Binds ZegoFilterData entries into list rows that show the filter icon, its localized name and a
 * check mark when selected. Clicking a row clears the flag on every entry in the shared items
 * list, selects the clicked one, saves its type through UserInfoConfig and notifies the listener.
 * The binder hands the same items and listener to each holder it creates.
 */
package com.lormedex.feizao.live.itembinder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormedex.feizao.R
import com.lormedex.feizao.config.UserInfoConfig
import com.lormedex.feizao.live.model.ZegoFilterData
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_zego_filter.*
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import tv.guojiang.core.util.ToastUtils

class ZegoFilterItemBinder(
        val items: Items,
        val listener: OnItemClickListener)
    : ItemViewBinder<ZegoFilterData, ZegoFilterItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_zego_filter, parent, false), items, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ZegoFilterData) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View, items: Items, listener: OnItemClickListener)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * bind must run before any click, because the click handler reads this field and an unset
         * lateinit property throws.
         */
        private lateinit var data: ZegoFilterData

        init {
            containerView.setOnClickListener {
                // Deselect every filter before selecting the clicked one
                for (filter in items) {
                    // Every entry in items must be a ZegoFilterData, or this cast throws
                    // ClassCastException.
                    if ((filter as ZegoFilterData).isSelected) {
                        filter.isSelected = false
                    }
                }

                data.isSelected = true
                UserInfoConfig.getInstance().updateZegoFilter(data.type)

                // The holder never rebinds any row itself, so check marks change only after the
                // adapter rebinds the rows.
                listener.onItemClick(data)
            }
        }

        fun bind(data: ZegoFilterData) {
            this.data = data
            ivFilterIcon.setImageResource(data.resId)
            ivFilterChoose.visibility = if (data.isSelected) View.VISIBLE else View.GONE
            tvFilterName.text = ToastUtils.getString(data.nameId)
            tvFilterName.isSelected = data.isSelected

        }
    }

    interface OnItemClickListener {
        fun onItemClick(filter: ZegoFilterData)
    }
}
