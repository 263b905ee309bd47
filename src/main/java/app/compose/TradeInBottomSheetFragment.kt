package app.compose

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.analytics3.ExpandableBottomSheetFragment

/**
 * A bottom sheet whose body is compose content (trade-in and warranty offers, checkout sheets, info
 * sheets). It can be made full screen, not draggable, not cancelable, or given its own style; the
 * listener (or onDismiss) hears when it goes away. The content and listener are held in memory only:
 * a sheet the framework re-creates (rotation, process restore) has none and closes itself.
 */
class TradeInBottomSheetFragment private constructor(
    private val dialogContent: (@Composable () -> Unit)?,
    fullScreen: Boolean,
    private val draggable: Boolean,
    private val sheetStyle: Int,
    private val sheetCancelable: Boolean,
) : ExpandableBottomSheetFragment(expandFull = fullScreen) {

    constructor() : this(null, false, true, 0, true)

    private var dismissListener: (() -> Unit)? = null

    fun setListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (dialogContent == null) dismissAllowingStateLoss()
        if (sheetStyle != 0) setStyle(STYLE_NORMAL, sheetStyle)
        isCancelable = sheetCancelable
        onShowCallback = { behavior?.isDraggable = draggable }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { dialogContent?.invoke() } }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    companion object {
        private const val TAG = "TradeInBottomSheetFragment"

        /** Builds the sheet; the caller shows it. */
        fun newInstance(
            cancelable: Boolean = true,
            fullScreen: Boolean = false,
            onDismiss: (() -> Unit)? = null,
            dialogContent: @Composable () -> Unit,
        ): TradeInBottomSheetFragment =
            TradeInBottomSheetFragment(dialogContent, fullScreen, true, 0, cancelable).apply {
                setListener(onDismiss)
            }

        /**
         * Builds the sheet and shows it on [fragmentManager]: as a dialog, or, with
         * [useFragmentManger], added through a transaction that tolerates a saved state.
         */
        fun create(
            fragmentManager: FragmentManager,
            fullScreen: Boolean = false,
            useFragmentManger: Boolean = false,
            isDraggable: Boolean = true,
            cancelable: Boolean = true,
            style: Int = 0,
            dialogContent: @Composable () -> Unit,
        ): TradeInBottomSheetFragment {
            val sheet = TradeInBottomSheetFragment(dialogContent, fullScreen, isDraggable, style, cancelable)
            if (useFragmentManger) {
                fragmentManager.beginTransaction().add(sheet, TAG).commitAllowingStateLoss()
            } else {
                sheet.show(fragmentManager, TAG)
            }
            return sheet
        }
    }
}
