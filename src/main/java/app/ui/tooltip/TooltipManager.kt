/*
 * Serializes tooltip display so at most one popup is pending or visible at a time. showTooltip
 * either builds a TooltipPopup and shows it inside runOnMainThread, or, while currentPopup is set,
 * stores the arguments as a TooltipWindowRequest in the queue. Dismissing the popup runs
 * clearCurrentPopup, which resets currentPopup and drains the queue through showNextTooltip. That
 * method feeds the first usable request back into showTooltip, so waiting requests are shown in
 * arrival order.
 */
package app.ui.tooltip

import android.view.View
import android.widget.PopupWindow
import com.cysanex.base.utils.runOnMainThread
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.Queue

/**
 * Shows one tooltip at a time. Requests made while a tooltip is showing are queued
 * and shown in order once the current tooltip is dismissed.
 */
object TooltipManager {

    /**
     * Holds the views weakly so a waiting request does not keep them alive, and keeps sizes in dp
     * until shown. The enqueue call builds this positionally, so its argument order must follow
     * this declaration, where forcedDirection comes before the arrow fields.
     */
    data class TooltipWindowRequest(
        val targetView: WeakReference<View>,
        val contentView: WeakReference<View>,
        val contentLayoutWidthInDp: Int,
        val contentLayoutHeightInDp: Int,
        val anchorColor: Int?,
        val forcedDirection: Int?,
        val arrowWidth: Int?,
        val arrowHeight: Int?,
        val arrowResource: Int?,
    )

    private val queue: Queue<TooltipWindowRequest> = ConcurrentLinkedQueue()

    /**
     * Null means nothing is pending or showing; a reference holding null means a popup is being
     * shown but its window is not yet known.
     */
    private var currentPopup: WeakReference<PopupWindow>? = null
    private val lock = Any()

    private fun enqueue(
        requestedToShow: TooltipWindowRequest,
    ) {
        queue.add(requestedToShow)
    }

    private fun showNextTooltip() {
        while (queue.isNotEmpty()) {
            val head = queue.peek()
            val ready = head?.let { item ->
                val targetView = item.targetView.get()
                val contentView = item.contentView.get()
                // Requests whose target was collected or detached, or whose content was collected,
                // are dropped instead of shown.
                if (targetView == null || !targetView.isAttachedToWindow || contentView == null) {
                    false
                } else {
                    // clearCurrentPopup has reset currentPopup before this runs, so showTooltip
                    // takes its creating branch unless another call set it first.
                    showTooltip(
                        targetView = targetView,
                        contentView = contentView,
                        contentLayoutWidthInDp = item.contentLayoutWidthInDp,
                        contentLayoutHeightInDp = item.contentLayoutHeightInDp,
                        anchorColor = item.anchorColor,
                        arrowResource = item.arrowResource,
                        arrowWidth = item.arrowWidth,
                        arrowHeight = item.arrowHeight,
                        forcedDirection = item.forcedDirection,
                    )
                    true
                }
            } ?: false

            // Always remove the current head to avoid re-evaluating the same item.
            queue.poll()

            if (ready) {
                return
            }
            // Otherwise, keep dequeuing until we find one ready to show or queue empties.
        }
    }

    fun showTooltip(
        targetView: View,
        contentView: View,
        contentLayoutWidthInDp: Int,
        contentLayoutHeightInDp: Int,
        anchorColor: Int? = null,
        arrowResource: Int? = null,
        arrowWidth: Int? = null,
        arrowHeight: Int? = null,
        forcedDirection: Int? = null
    ) {
        synchronized(lock) {
            try {
                if (currentPopup == null) {
                    // Converts dp to pixels and truncates: 120 dp at density 2.5 gives 300 px.
                    val density = targetView.context.resources.displayMetrics.density
                    val popup = TooltipPopup(
                        targetView,
                        contentView,
                        (contentLayoutWidthInDp * density).toInt(),
                        (contentLayoutHeightInDp * density).toInt(),
                        anchorColor,
                        arrowResource,
                        arrowWidth,
                        arrowHeight,
                        forcedDirection
                    )
                    // Marks a popup as pending so later calls queue until this one is shown.
                    currentPopup = WeakReference<PopupWindow>(null)
                    runOnMainThread {
                        val createdPopupWindow = popup.showPopup(forcedDirection)
                        // Replaces the pending marker, so dismissPopup can reach the window only
                        // after this block has run.
                        currentPopup = WeakReference(createdPopupWindow)
                    }
                    // Show the next queued request once this popup closes.
                    popup.addOnDismissListener { clearCurrentPopup() }
                } else {
                    enqueue(
                        TooltipWindowRequest(
                            WeakReference(targetView),
                            WeakReference(contentView),
                            contentLayoutWidthInDp,
                            contentLayoutHeightInDp,
                            anchorColor,
                            forcedDirection,
                            arrowWidth,
                            arrowHeight,
                            arrowResource
                        )
                    )
                }
            } catch (e: Exception) {
                // Failures are logged and not rethrown to the caller.
                logging.Logger.e(e)
            }
        }

    }

    /** Called internally when a popup is dismissed. */
    private fun clearCurrentPopup() {
        currentPopup = null
        // Resets the slot before draining so the next request can claim it.
        runOnMainThread { showNextTooltip() }
    }

    fun dismissPopup() {
        // Does nothing while a popup is still pending, because the marker reference holds null.
        currentPopup?.get()?.dismiss()
    }
}
