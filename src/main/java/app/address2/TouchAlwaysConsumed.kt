/*
 * Touch handler that reports every MotionEvent as consumed, whatever the event.
 */
package app.address2

import android.view.MotionEvent

object TouchAlwaysConsumed : (MotionEvent) -> Boolean {
    override fun invoke(it: MotionEvent): Boolean {
        return true
    }
}
