/*
 * Wraps a Material 3 modal bottom sheet in composables that keep their own visibility flag
 * alongside the sheet state. addBottomSheet forwards to ShowBottomSheet, which draws the sheet
 * while the flag holds and passes content a callback that animates the sheet closed. Swipe or
 * outside-tap dismissal, that callback and the back handler each end by calling onDismiss.
 */
package widgets.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch

@Composable
fun addBottomSheet(
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit) -> Unit,
    onDismiss: () -> Unit,
    show: Boolean = false,
) {
    ShowBottomSheet(modifier, content, onDismiss, show)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowBottomSheet(
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit) -> Unit,
    onDismiss: () -> Unit,
    show: Boolean = false,
) {
    val sheetState =
        rememberModalBottomSheetState(SheetActions.initialSheetValue())
    val scope = rememberCoroutineScope()
    // Remembered so that it survives recomposition, and every later write takes its value from
    // SheetActions.
    var isSheetVisible by remember { mutableStateOf(SheetActions.initialVisibility()) }

    if (isSheetVisible) {
        val color = Color.Transparent
        // Runs when ModalBottomSheet requests dismissal, such as by a swipe or an outside tap, and
        // updates the flag before notifying the caller.
        val onHide = { isSheetVisible = SheetActions.hiddenValue(); onDismiss() }

        val sheetContent: @Composable ColumnScope.() -> Unit = {
            content({
                // hide() suspends while the animation runs, so it is launched in the remembered
                // scope; invokeOnCompletion also fires on cancellation, so onDismiss is still
                // called.
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Only changes the flag if the sheet actually ended up hidden, not if the hide
                    // was interrupted.
                    if (!sheetState.isVisible) {
                        isSheetVisible = SheetActions.dismissedValue()
                    }
                    onDismiss()
                }
            })
        }
        ModalBottomSheet(
            modifier = modifier, onDismissRequest = onHide,
            containerColor = color,
            sheetState = sheetState, content = sheetContent
        )
        // Back press hides the sheet only when [show] is set
        BackHandler {
            if (show) {
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    if (!sheetState.isVisible) {
                        isSheetVisible = SheetActions.showValue()
                    }
                    onDismiss()
                }
            }
        }
    }

}
