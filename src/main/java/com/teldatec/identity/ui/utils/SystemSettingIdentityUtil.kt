package com.teldatec.identity.ui.utils

import android.app.Activity
import android.view.WindowManager

/**
 * Window settings of the identity screens. A screen that shows a card's barcode to be scanned
 * turns its window to full brightness while it is shown (the system setting itself is left as is).
 */
class SystemSettingIdentityUtil {

    fun adjustScreenBrightness(activity: Activity) {
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        activity.window.attributes = layoutParams
    }
}
