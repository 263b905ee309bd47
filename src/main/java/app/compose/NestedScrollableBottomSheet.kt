/*
 * A bottom sheet fragment that hosts Compose content: a main area that gets a shared ScrollState,
 * and an optional footer pinned under it. The with-methods store lambdas and flags and return the
 * same instance for chaining. onCreateView hands a ComposeView to contentView, which measures the
 * footer before the main content. While a scroll is in progress, syncDraggable turns sheet
 * dragging on or off from the scroll position. On dismissal, the stored callback runs after the
 * base class handling.
 */
package app.compose

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.ComposeView
import app.analytics3.ExpandableBottomSheetFragment
import com.cysanex.base.R

/**
 * The two flags are passed straight to the base sheet; this class never reads them.
 */
class NestedScrollableBottomSheet(
    expandFull: Boolean = false,
    skipCollapsed: Boolean = false,
) : ExpandableBottomSheetFragment(expandFull, skipCollapsed) {

    /**
     * These are plain fields, not Compose state, so changing them after composition is not picked
     * up by itself; a null slot renders nothing.
     */
    private var footer: (@Composable () -> Unit)? = null
    private var mainContent: (@Composable (ScrollState) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    @Composable
    private fun contentView() {
        val scrollableState = rememberScrollState()
        val dragging = scrollableState.isScrollInProgress
        // This runs during composition, so it reacts each time the scroll-in-progress flag or the
        // read scroll value makes this function recompose.
        syncDraggable(dragging, scrollableState)

        SubcomposeLayout(
            modifier = Modifier,
        ) { constraints ->
            val footerPlaceable = subcompose(ContentSlot.Footer) {
                footer?.invoke()
            }.map {
                it.measure(constraints)
            }
            // A missing footer, or one that emits nothing, gives a height of 0 and so no padding.
            val footerHeight = footerPlaceable.maxOfOrNull { it.measuredHeight } ?: 0
            val mainPlaceables = subcompose(ContentSlot.Main) {
                mainContent?.let { content ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = footerHeight.toDp()),
                        contentAlignment = Alignment.TopStart
                    ) {
                        content.invoke(scrollableState)
                    }
                }
            }.map {
                it.measure(constraints)
            }
            val mainContentHeight = mainPlaceables.maxOfOrNull { it.measuredHeight } ?: 0
            // The layout height is the main height, which already includes the footer padding.
            // With main at 800px and footer at 120px, the footer is placed at y=680.
            layout(constraints.maxWidth, mainContentHeight) {
                mainPlaceables.forEach { mp ->
                    mp.place(0, 0)
                }
                // Footer is pinned to the bottom of the main content
                footerPlaceable.forEach { fp ->
                    fp.place(0, mainContentHeight - footerHeight)
                }
            }
        }
    }

    // While scrolling, the sheet is only draggable when the content is at its top
    private fun syncDraggable(dragging: Boolean, scrollableState: ScrollState) {
        // When scrolling stops, isDraggable keeps its last value; it only changes again on the
        // next scroll.
        if (dragging) {
            behavior?.apply {
                // At offset 0, dragging is allowed so the sheet can be pulled down; any positive
                // offset blocks it so the content scrolls instead.
                isDraggable = scrollableState.value == 0
            }
        }
    }

    fun withContent(
        footer: (@Composable () -> Unit)?,
        mainContent: (@Composable (ScrollState) -> Unit)
    ): NestedScrollableBottomSheet {
        this.footer = footer
        this.mainContent = mainContent
        return this
    }

    fun withDraggable(isDraggable: Boolean): NestedScrollableBottomSheet {
        // This acts only if the base class's behavior is non-null at the time of the call.
        behavior?.isDraggable = isDraggable
        return this
    }

    fun withOnDismiss(onDismiss: () -> Unit): NestedScrollableBottomSheet {
        this.onDismiss = onDismiss
        return this
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetRoundCornerDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            contentView()
        }
        return composeView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The stored callback runs after the base dismissal, and only if one was set.
        onDismiss?.invoke()
    }

    /**
     * These keys keep the footer and main subcompositions separate across measure passes.
     */
    private enum class ContentSlot {
        Main,
        Footer
    }
}
