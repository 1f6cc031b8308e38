/*
 * Shows each blacklisted person as a list row and lets the user take them off the blacklist.
 * onCreateViewHolder inflates the row, and onBindViewHolder passes the adapter and the person to
 * the holder. The holder fills in the avatar, level badge, nickname and gender icon. A tap on the
 * remove button opens a confirmation sheet and asks RongIM to remove the person's uid from the
 * blacklist. On success the row is deleted from the shared adapter list, and on error only a toast
 * is shown.
 */
package com.lormedex.feizao.user.itembinder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lormedex.feizao.R
import com.lormedex.feizao.common.Utils
import com.lormedex.feizao.imageloader.ImageLoader
import com.lormedex.feizao.social.model.http.Person
import com.lormedex.feizao.ui.ActionSheetDialog
import com.lormedex.feizao.ui.widget.CornerImageView
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import tv.guojiang.core.util.ToastUtils

class BlackListViewBinder(val context : Context) : ItemViewBinder<Person,BlackListViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, user: Person) {
        // The holder needs the adapter to delete its own row after a successful removal. It is set
        // on every bind, before the row can be seen or tapped.
        holder.adapter = adapter
        holder.bind(user)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for layout params.
        val view = inflater.inflate(R.layout.item_black_list, parent, false)
        return ViewHolder(view)
    }

    @ContainerOptions(cache = CacheImplementation.SPARSE_ARRAY)
    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Holders are recycled, so this is replaced on each bind. The click listener reads it at
         * tap time and so always acts on the person currently shown.
         */
        private lateinit var user: Person
        lateinit var adapter: MultiTypeAdapter
        init {
            // The listener is registered once per holder rather than on every bind.
            containerView.findViewById<ImageView>(R.id.btnRemove).setOnClickListener {
                if (!Utils.isFastDoubleClick()) {
                    remove(user)
                }
            }
        }

        fun bind(user: Person) {
            this.user = user
            ImageLoader.getInstance().loadImageWithPlaceholder(containerView.context, containerView.findViewById<CornerImageView>(R.id.ivAvatar), user.headPic, R.drawable.bg_user_default, R.drawable.bg_user_default)
            // 等级标签
            ImageLoader.getInstance().loadImage(containerView.context, containerView.findViewById<ImageView>(R.id.ivLevel), Utils.getLevelImageResourceUri(user.moderatorLevel,user.level,false))
            val nickname = containerView.findViewById<TextView>(R.id.tvNickname)
            nickname.text = user.nickname
            val sex = containerView.findViewById<ImageView>(R.id.ivGender)
            // Only the exact string "1" selects the male icon; any other value, including null,
            // shows the female icon.
            sex.setImageResource(if("1" == user.sex) R.drawable.icon_my_info_man else R.drawable.icon_my_info_feman)
        }


        private fun remove(user : Person) {
            // The blacklist is changed only after the user confirms in the sheet. The row is
            // removed only inside the success callback.
            ActionSheetDialog(containerView.context)
                    .builder()
                    .setTitle(ToastUtils.getString(R.string.person_close_black_title))
                    .setCancelable(false).setCanceledOnTouchOutside(true)
                    .addSheetItem(ToastUtils.getString(R.string.person_sure), ActionSheetDialog.SheetItemColor.BLACK
                    ) { i ->

                        RongIM.getInstance().removeFromBlacklist(user.uid, object : RongIMClient.OperationCallback() {
                            override fun onSuccess() {
                                ToastUtils.showToast(R.string.person_remove_black_success)
                                // The removed person's position is looked up in the backing list
                                // when the blacklist call succeeds. The item leaves the backing list
                                // before notifyItemRemoved so the adapter's count already matches.
                                val position = adapter.items.indexOfFirst { it === user }
                                if (position >= 0) {
                                    adapter.items.removeAt(position)
                                    adapter.notifyItemRemoved(position)
                                }
                            }

                            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                                // On failure the list and the row are left unchanged.
                                ToastUtils.showToast(R.string.person_remove_black_fail)
                            }
                        })

                    }
                    .show()

        }
    }
}
