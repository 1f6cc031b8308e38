/*
 * Describes one welfare entry with an optional image, a jump URL, and a type that defaults to
 * TYPE_NEW_BOX (2); imageRes and time both default to -1.
 */
package com.lormedex.feizao.live.model

class Welfare(
        /**
         * 图片
         */
        val image: String?,
        /**
         * 跳转的地址
         */
        val jumpUrl: String,
        var imageRes: Int = -1,
        var time: Long = -1,
        var type: Int = TYPE_NEW_BOX) {

    companion object {
        /**
         * 新人礼包
         */
        @JvmField
        var TYPE_NEW_USER = 1
        /**
         * 礼盒
         */
        @JvmField
        var TYPE_NEW_BOX = 2
    }

}
