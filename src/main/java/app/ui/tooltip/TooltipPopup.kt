/*
 * Builds and positions a PopupWindow that shows a content view plus an arrow image pointing at a
 * target view, on one of four sides of it. The constructor does all the setup in a fixed order: it
 * measures the target's on-screen rect, picks a direction, stacks the content and arrow in a
 * LinearLayout, sizes the arrow, creates the window, computes popupX/popupY and starts watching
 * the target's draws. showPopup shows the window at those coordinates, or moves it there if it is
 * already showing. Each draw of the target recomputes the coordinates and repositions the window
 * when they change. Each draw of the popup itself can shift the arrow sideways for bottom
 * placement, and for top placement in right-to-left languages.
 */
package app.ui.tooltip

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.updateLayoutParams
import app.readwrite.floatOrZero
import app.readwrite.intOrZero
import app.widget.ViewUtils
import app.widget.setImageTintRes
import com.jalladex.carrefouruae.landeria.R
import kotlin.math.abs
import language.LanguageProvider
import logging.Logger

// Helper class to manage the Tooltip UI logic
// Directions: 1 = start, 2 = end, 3 = top, 4 = bottom
internal class TooltipPopup(
    private val targetView: View,
    contentView: View,
    horizontalMargin: Int,
    verticalMargin: Int,
    tintRes: Int?,
    shapeRes: Int?,
    private val arrowWidth: Int?,
    private val arrowHeight: Int?,
    forcePosition: Int?,
) {
    /**
     * Arrow size in dp when arrowWidth is null. The arrow's square layout params always use this
     * size.
     */
    private val defaultSize =33
    /**
     * Created once in init and reused by every showPopup call.
     */
    private var popup: PopupWindow? = null
    /**
     * Screen coordinates written only by computePosition. They stay null if the direction matches
     * none of 1..4, and then showPopup never shows the window.
     */
    private var popupX: Int? = null
    private var popupY: Int? = null
    /**
     * Run in the order they were added when the window is dismissed, then cleared, so each
     * listener fires at most once.
     */
    private val dismissListeners = mutableListOf<PopupWindow.OnDismissListener>()
    /**
     * The 24dp value converted to px. It is used both as the arrow's margin along the content edge
     * and in the position math, so the two stay aligned.
     */
    private var arrowOffset : Int
    private var arrowView: ImageView? =null

    init {

        val context = targetView.context


        arrowOffset = ViewUtils.dpToPx(context, 24).toInt()


        val container = LinearLayout(context)


        // Popup width in px, made of the arrow width plus horizontalMargin, which setContentWidth
        // also uses as the content width. For example, with no arrowWidth at density 3 and
        // horizontalMargin 600, this is 99 + 600 = 699. The same value is the requiredWidth that
        // calculateDirection tests.
        val totalOuterWidth = ViewUtils.dpToPx(context, arrowWidth?:defaultSize).toInt() + (horizontalMargin)




        arrowView = createArrowView(context, tintRes, shapeRes)


        //  placement automatically (side or below)

        val computedDirection = calculateDirection(context, targetRect(), totalOuterWidth, forcePosition)
        // Child order decides where the arrow sits. Popups to the side put the arrow between the
        // content and the target. For right-to-left languages the horizontal order is swapped so
        // the arrow still faces the target. Any direction outside 1..4 adds no children.
        when (computedDirection) {
            1 -> {
                container.orientation = LinearLayout.HORIZONTAL
                if (LanguageProvider.isRtl(context)) {
                    container.addView(arrowView)
                    container.addView(contentView)
                } else {
                    container.addView(contentView)
                    container.addView(arrowView)
                }

            }
            2 -> {
                container.orientation = LinearLayout.HORIZONTAL
                if (LanguageProvider.isRtl(context)) {
                    container.addView(contentView)
                    container.addView(arrowView)
                } else {
                    container.addView(arrowView)
                    container.addView(contentView)
                }
            }
            // Direction 3 means above the target, so the arrow comes after the content. Direction
            // 4 means below, so the arrow comes first.
            3 -> {
                container.orientation = LinearLayout.VERTICAL
                container.addView(contentView)
                container.addView(arrowView)
            }

            4 -> {
                container.orientation = LinearLayout.VERTICAL
                container.addView(arrowView)
                container.addView(contentView)
            }
        }

        // Configure Arrow Layout

        arrowView?.let {
            // applyArrowLayout must run before the optional setSize call, because it replaces the
            // layout params with a square of defaultSize. setSize then overrides the size only
            // when both arrow dimensions are given.
            applyArrowLayout(ViewUtils.dpToPx(context, defaultSize).toInt(), arrowOffset, it, computedDirection)

            if(arrowWidth!=null && arrowHeight!=null)
            with(ViewUtils) { it.setSize(ViewUtils.dpToPx(context,arrowWidth).toInt(), ViewUtils.dpToPx(context,arrowHeight).toInt()) }
        }
        // Content Width

        setContentWidth(contentView as ViewGroup, horizontalMargin)

        //  Create Popup Window

        popup = createPopupWindow(context, totalOuterWidth, ViewGroup.LayoutParams.WRAP_CONTENT, container)

        // Drops the window's own background so only the container's children are drawn.
        popup?.setBackgroundDrawable(null)

        // Handle dismissal

        attachDismissHandler()

        //  Position Popup

        computePosition(context,computedDirection, totalOuterWidth,  verticalMargin)

        //  Track target view changes

        observeTargetDraw(targetView, computedDirection, totalOuterWidth, verticalMargin)
    }


    /**
     * Listeners added after a dismissal will not run, because the list was cleared and the handler
     * is not set again.
     */
    fun addOnDismissListener(listener: PopupWindow.OnDismissListener) {
        dismissListeners.add(listener)
    }

    fun showPopup(
        direction: Int?
    ): PopupWindow? {
        //region skip while the target is being laid out or no valid position is known
        var xpos = popupX
        var ypos = popupY
        Logger.logEE("Position updated x:$xpos  y:$ypos")
        // The position is not yet known while the target has not been laid out; a negative
        // coordinate is not shown either. The popup is also left alone while the target is
        // mid-layout.
        if (targetView.isInLayout || !targetView.isLaidOut || xpos == null || ypos ==null || xpos <0 || ypos<0) return popup
        //endregion

        if(popup?.isShowing == true)
            // Already visible: moves the window. The -1 values tell PopupWindow.update to keep the
            // current width and height.
            popup?.update(xpos ?: 0, ypos ?: 0, -1, -1)

        else {
            popup?.showAtLocation(targetView, Gravity.NO_GRAVITY, xpos ?: 0, ypos?:0)
            // Each time the window goes from hidden to shown, a draw listener is added to the
            // popup's own view tree. It re-aligns the arrow on every popup draw, using the
            // location on screen that the popup actually got.
            popup?.contentView?.let { it.viewTreeObserver?.addOnDrawListener { updateArrowOnDraw(direction, this, it) } }
        }
        return popup
    }
    /**
     * Only the bottom direction, and the top direction in right-to-left languages, are handled.
     * Other directions leave the arrow where applyArrowLayout put it.
     */
    private fun updateArrowOnDraw(direction: Int?, tooltipPopup: TooltipPopup, contentView: View) {
        if(direction == 4){
            val p: IntArray = IntArray(2)
            tooltipPopup.popup?.contentView?.getLocationOnScreen(p)
            Logger.logEE("Position ${p[0]}, ${p[1]}")
            val rect: Rect = tooltipPopup.targetRect()
            // The arrow is moved only when the popup starts left of the target's center.
            if ( p[0] < rect.centerX()) {
                val widthBy2 =  ViewUtils.dpToPx(contentView.context,tooltipPopup.arrowWidth?:tooltipPopup.defaultSize).toInt().div(2).intOrZero()
                // Puts the arrow's center under the target's center, relative to the popup's left
                // edge. For example, with p[0] = 290, centerX = 540 and widthBy2 = 49, x becomes
                // 250 - 49 = 201.
                tooltipPopup.arrowView?.x = (rect.centerX() - p[0]).intOrZero().toFloat() - widthBy2
                val mainContentView = tooltipPopup.popup?.contentView?.findViewById<View>(R.id.mainContentView)
                val halfWidth = mainContentView?.width?.div(2).intOrZero().toFloat()
                // Arrow in the right half of mainContentView: it is pinned near the far edge, at
                // width minus arrowOffset, and also minus the full arrow width outside
                // right-to-left layout. Its margins are reset first.
                if(halfWidth < tooltipPopup.arrowView?.x.floatOrZero() ){
                    when {
                        LanguageProvider.isRtl(contentView.context) -> {
                            with(ViewUtils) { tooltipPopup.arrowView?.setMarginsDp(null, null, 0F) }
                            tooltipPopup.arrowView?.x = (mainContentView?.width?.minus(tooltipPopup.arrowOffset).intOrZero()).toFloat()
                        }
                        else -> {
                            tooltipPopup.arrowView?.updateLayoutParams<ViewGroup.MarginLayoutParams> { leftMargin = 0}
                            with(ViewUtils) { tooltipPopup.arrowView?.setMarginsRes(com.cysanex.base.R.dimen.layoutMargin0) }
                            tooltipPopup.arrowView?.x = (
                                    (mainContentView?.width?.minus(tooltipPopup.arrowOffset)?.minus(widthBy2 * 2)?.toFloat()).floatOrZero()
                                    )

                        }
                    }
                }
                else if(tooltipPopup.arrowView?.x?.plus(widthBy2)?.plus(tooltipPopup.arrowOffset).floatOrZero() < halfWidth) {
                    when {
                        LanguageProvider.isRtl(contentView.context) -> {
                            with(ViewUtils) { tooltipPopup.arrowView?.setMarginsDp(null, null, 0F) }
                            tooltipPopup.arrowView?.x = (tooltipPopup.arrowOffset+(widthBy2 * 2)).toFloat()
                        }

                        else -> {
                            with(ViewUtils) { tooltipPopup.arrowView?.setMarginsDp(0F) }
                            tooltipPopup.arrowView?.x = (tooltipPopup.arrowOffset.toFloat())


                        }
                    }

                }
                Logger.logEE("addOnDrawListener x : ${tooltipPopup.arrowView?.x} , rect.centerX() = ${rect.centerX()}, widthBy2 = $widthBy2  , p[0] = ${p[0]} ")
            }
        }
        else if(direction == 3 && LanguageProvider.isRtl(contentView.context)){
            val p: IntArray = IntArray(2)
            tooltipPopup.popup?.contentView?.getLocationOnScreen(p)
            Logger.logEE("Position ${p[0]}, ${p[1]}")
            val rect: Rect = tooltipPopup.targetRect()
            // Top direction in right-to-left layout: the arrow is centered under the target with
            // no clamping.
            tooltipPopup.arrowView?.x = (rect.centerX() - p[0]).intOrZero().toFloat() -
                ViewUtils.dpToPx(contentView.context,tooltipPopup.arrowWidth?:tooltipPopup.defaultSize).div(2).floatOrZero()
        }

    }

    /**
     * Writes popupX/popupY for the direction fixed at construction. Direction 1 places the popup
     * to the physical left of the target in both layout directions, and direction 2 to its right.
     */
    private fun computePosition(context: Context, direction: Int,
                                width:Int,
                                anchorVerticalGap: Int
    ) {
        val targetRect = targetRect()
        val isRtl = LanguageProvider.isRtl(context)
        val arrowW = ViewUtils.dpToPx(context,arrowWidth?:defaultSize).toInt()

        when (direction) {
            1 -> {
                        popupX = targetRect.left - width
                        // Subtracts arrowOffset and half the arrow width, matching the arrow's top
                        // margin from applyArrowLayout, so the arrow's middle lines up with the
                        // target's center.
                        popupY = targetRect.centerY() - arrowOffset - (arrowW / 2)
                    }
            2 -> {
                        popupX = targetRect.right
                        popupY = targetRect.centerY() - arrowOffset - (arrowW / 2)
                    }
            3 -> {
                       popupX = targetRect.centerX() - arrowOffset - (arrowW / 2)
                        // The window's top is placed anchorVerticalGap px above the target's top.
                        popupY = targetRect.top - anchorVerticalGap
                    }
            4 -> {
                        val screenWidth = context.resources.displayMetrics.widthPixels

                       var startOffset = if (isRtl) targetRect.right else targetRect.left


                        // Check if a centered popup fits on screen
                        if (!isRtl) {
                            // LTR Logic
                            if (targetRect.centerX() + (width / 2) < screenWidth &&
                                targetRect.centerX() - (width / 2) > 0
                            ) {
                                // Centered case. With screen 1080, width 600, arrowW 99 and
                                // centerX 540: 540 + 300 < 1080 and 540 - 300 > 0, so startOffset
                                // = 540 - 501/2 = 290.
                                startOffset = targetRect.centerX() - ((width - arrowW) / 2)
                            } else if ((startOffset + width) >= screenWidth) {
                                // Clamp to right if overflowing
                                startOffset = targetRect.centerX() - arrowOffset - (arrowW / 2)
                            }
                        } else {
                            // RTL Logic: startOffset is currently targetRect.right
                            if (targetRect.centerX() + (width / 2) < screenWidth &&
                                targetRect.centerX() - (width / 2) > 0
                            ) {
                                startOffset = targetRect.centerX() - ((width - arrowW) / 2)
                            } else if ((startOffset - width) in 1..<screenWidth) {
                                startOffset =
                                    screenWidth - (width + arrowOffset)
                            } else {
                                // Clamp to left if overflowing
                                startOffset = targetRect.left
                            }
                        }

                        popupX = startOffset
                        // A bottom popup starts directly at the target's bottom edge, with no
                        // vertical gap.
                        popupY = targetRect.bottom
                    }
        }
    }

    private fun createArrowView(context: Context, tintRes: Int?, shapeRes: Int?): ImageView {
        val arrow = ImageView(context)
        arrow.setImageDrawable(
            AppCompatResources.getDrawable(context, shapeRes?: com.cysanex.base.R.drawable.triangle)
        )
        tintRes?.let { arrow.setImageTintRes(it) }

        // Adjust padding for custom shapes if needed
        if(shapeRes!=null) arrow.setPaddingRelative(
            0,
            ViewUtils.dpToPx(context,-2).toInt(),
            0,
            ViewUtils.dpToPx(context,-6).toInt()
        )
        return arrow
    }

    /**
     * Determines where the tooltip should render relative to its target:
     * below when the free space on both sides is about equal, else on the roomier side.
     */
    private fun calculateDirection(
        context: Context,
        targetRect: Rect,
        requiredWidth: Int,
       forcePosition: Int?
    ): Int {

        // A forced value is returned without checking its range.
        if(forcePosition!=null) return forcePosition
        val screenWidth = context.resources.displayMetrics.widthPixels
        val leftSpace = targetRect.left
        val rightSpace = screenWidth - targetRect.right

        // Check if target is centered enough to warrant a bottom tooltip
         if (abs(rightSpace - leftSpace) < requiredWidth) {
            return 4
        }

        return if (rightSpace > leftSpace) {
           2
        } else {
            1
        }
    }

    /**
     * Built on each call from the target's current on-screen location, so callers always see the
     * latest position.
     */
    private fun targetRect(): Rect {
        val loc = IntArray(2)
        targetView.getLocationOnScreen(loc)
        val rect = Rect(
            loc[0],
            loc[1],
            loc[0] + targetView.width,
            loc[1] + targetView.height
        )
        return rect
    }

    /**
     * Listens for draws of the target and updates the tooltip position when it moves.
     */
    private fun observeTargetDraw(view: View, direction: Int, width: Int,anchorVerticalGap: Int) {
        // The draw listener and the observer are captured together so dismissal removes the same
        // listener from the same observer.
        val listener = ViewTreeObserver.OnDrawListener { onTargetDraw(view, direction, width, anchorVerticalGap) }
        val observer = view.viewTreeObserver
        if (observer.isAlive) {
            observer.addOnDrawListener(listener)
        }
        addOnDismissListener {
            removeDrawListener(observer, listener)
        }
    }

    private fun removeDrawListener(observer: android.view.ViewTreeObserver, listener: ViewTreeObserver.OnDrawListener) {
        // An observer that is no longer alive cannot be used, so removal is skipped for it.
        if (observer.isAlive) {
            observer.removeOnDrawListener(listener)
        }
    }
    private fun onTargetDraw(
        view: View,
        direction: Int,
        width: Int,
        anchorVerticalGap: Int
    ) {
        val oldX = popupX
        val oldY = popupY


        val zContext = view.context
       computePosition(zContext,direction, width, anchorVerticalGap)

        // The window is repositioned only when a coordinate changed, not on every frame. showPopup
        // also shows the window if it is hidden, so a moving target can bring the popup up without
        // any other caller.
        if (oldX != popupX || oldY != popupY) {
            showPopup(direction)
        }
    }
    private fun createPopupWindow(context: Context, width: Int, height: Int, container: LinearLayout): PopupWindow {
        val popup = PopupWindow(context)
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        // Not focusable, so the popup does not take focus or key input from the screen beneath it.
        popup.isFocusable = false
        popup.height = height
        popup.width = width
        popup.contentView = container
        return popup
    }

    /**
     * padding becomes a margin along the content edge. The arrow is rotated 90, 270 or 180 degrees
     * for directions 1, 2 and 3, and keeps the drawable's own orientation for direction 4.
     */
    private fun applyArrowLayout(arrowSize: Int, padding: Int, arrowView: ImageView, computedDirection: Int) {
        val params = LinearLayout.LayoutParams(arrowSize, arrowSize)


        when (computedDirection) {
            1 -> {

                params.setMargins(0,padding,0,0)
                arrowView.rotation = 90f
            }

            2 ->{
                params.setMargins(0,padding, 0, 0)
                arrowView.rotation = 270f
            }
            3 -> {
                // Physical right or left margins are chosen by language direction, so the arrow
                // keeps the same offset from the start side.
                if(LanguageProvider.isRtl(arrowView.context))
                {
                    params.setMargins(0,0,padding, 0)

                }else params.setMargins(padding,0,0, 0)

                arrowView.rotation = 180f
            }

            4 ->

                params.marginStart = padding

        }

        arrowView.layoutParams = params

    }

    private fun setContentWidth(content: ViewGroup, horizontalMargin: Int) {
        // The content gets a fixed width of horizontalMargin px and wraps its height.
        val params = LinearLayout.LayoutParams(horizontalMargin, ViewGroup.LayoutParams.WRAP_CONTENT)


        content.layoutParams = params

    }

    private fun attachDismissHandler() {
        popup?.setOnDismissListener {
            // Runs all collected listeners, including the one from observeTargetDraw that detaches
            // the target draw listener.
            for (listener in dismissListeners) {
                listener.onDismiss()
            }
            dismissListeners.clear()
        }
    }

    companion object
}
