/*
 * A bottom-sheet dialog fragment that, once its dialog is shown, resizes the sheet, forces it
 * expanded and then runs onShowCallback. onCreateDialog installs the show listener. On show, the
 * Material design_bottom_sheet view is looked up, its height is set from the screen height and the
 * configured percentage, and its BottomSheetBehavior is stored in behavior. Because of this,
 * behavior stays null until the first show.
 */
package app.analytics3

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ExpandableBottomSheetFragment(
    private val expandFull: Boolean = false,
    private val skipCollapsed: Boolean = true
) : BottomSheetDialogFragment() {

    var behavior: BottomSheetBehavior<*>? = null
        private set
    var onShowCallback: (() -> Unit)? = null
    /**
     * Percent of screen height. The default of -1 leaves the layout height alone unless expandFull
     * is set.
     */
    var heightPercent : Int = -1

    private fun screenHeight(): Int {
        // From Android R on, the window bounds are read, with 0 used if the context is not an
        // Activity. Earlier versions read the default display metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (context as Activity?)?.windowManager?.currentWindowMetrics?.bounds?.height() ?: 0
        } else {
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.heightPixels
        }
    }

    private fun onDialogShown(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        applyHeight(bottomSheet)
        setupBehavior(bottomSheet)
        onShowCallback?.invoke()
    }

    private fun setLayoutHeight(bottomSheet: FrameLayout, percent: Int) {
        val layoutParams = bottomSheet.layoutParams
        val screenHeight = screenHeight()
        // Multiplies before dividing to keep integer precision; for example, a 2000 px screen at
        // 60 percent gives 1200 px.
        layoutParams?.height = screenHeight * percent / 100
        bottomSheet.layoutParams = layoutParams
    }

    private fun setupBehavior(bottomSheet: FrameLayout) {
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = this@ExpandableBottomSheetFragment.skipCollapsed
        }
    }

    private fun applyHeight(bottomSheet: FrameLayout) {
        if (expandFull) setLayoutHeight(bottomSheet, 100)
        // This runs after the full-height step, so a non-negative heightPercent overrides
        // expandFull.
        if (heightPercent >= 0) setLayoutHeight(bottomSheet, heightPercent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            onDialogShown(it)
        }
        return dialog
    }

}
