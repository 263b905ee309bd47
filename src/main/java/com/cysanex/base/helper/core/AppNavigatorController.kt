package com.cysanex.base.helper.core

import android.os.Bundle

import jn0.b_2

object AppNavigatorController {
    val appNavigatorPublishSubject: b_2<AppNavigatorObject> = b_2.d()

    /**
     * Every field defaults to null, so receivers must handle any of them being unset.
     */
    class AppNavigatorObject {
        var bundle: Bundle? = null
        var flag: Int? = null
        var bringToFront: Boolean? = null
    }

}
