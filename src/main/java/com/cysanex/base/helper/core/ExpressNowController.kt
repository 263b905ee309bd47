package com.cysanex.base.helper.core

/**
 * Process-wide: whether the page on show is the express (now) one.
 */
object ExpressNowController {

    private var express: Boolean = false

    fun setExpress(isExpress: Boolean) {
        express = isExpress
    }

    fun isExpress(): Boolean = express
}
