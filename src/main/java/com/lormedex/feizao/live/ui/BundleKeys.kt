/*
 * Functions returning the keys under which page arguments are stored.
 */
package com.lormedex.feizao.live.ui

/**
 * 描述:页面参数的键
 */
object BundleKeys {
    fun rid() = "rid"

    fun rankType() = "rankType"
}
