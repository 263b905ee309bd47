/*
 * Listener with two callbacks, each receiving the View that was attached or detached.
 */
package ui.listeners

import android.view.View

interface ViewActionListener {
    fun onViewAttached(view: View)
    fun onViewDetached(view: View)
}
