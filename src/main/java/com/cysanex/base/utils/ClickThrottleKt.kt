/*
 * Wraps a position callback so it runs at most once per interval in milliseconds, and each
 * returned wrapper keeps its own last-run time.
 */
package com.cysanex.base.utils

fun throttleClicks(interval: Long, onClick: (Int) -> Unit): (Int) -> Unit {
    class ThrottledClickListener : (Int) -> Unit {
        private var lastClickTime = 0L

        override operator fun invoke(position: Int) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= interval) {
                onClick(position)
                // Only accepted clicks reset the window, so taps ignored during it don't push the
                // next allowed click later.
                lastClickTime = currentTime
            }
        }

    }


    return ThrottledClickListener()
}
