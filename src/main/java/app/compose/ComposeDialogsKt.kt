/*
 * Extension functions on activities and fragments that build a TradeInBottomSheetFragment around
 * Compose content, each forwarding its arguments to one of two factory methods. The two callback
 * variants go through newInstance with no fragment manager. The other three call create and hand
 * it the activity's supportFragmentManager or, for a fragment, its childFragmentManager.
 */
package app.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

/**
 * Always passes fullScreen = false; only the fragment callback variant lets the caller choose full
 * screen.
 */
fun AppCompatActivity.activityDialogWithCallback(
    cancelable: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    dialogContent: @Composable () -> Unit,
): TradeInBottomSheetFragment = TradeInBottomSheetFragment.newInstance(
    cancelable = cancelable,
    fullScreen = false,
    onDismiss = onDismiss,
    dialogContent = dialogContent
)

fun Fragment.fragmentDialogWithCallback(
    cancelable: Boolean = true,
    fullScreen: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    dialogContent: @Composable () -> Unit,
): TradeInBottomSheetFragment = TradeInBottomSheetFragment.newInstance(
    cancelable = cancelable,
    fullScreen = fullScreen,
    onDismiss = onDismiss,
    dialogContent = dialogContent)

/**
 * style has no default, so every caller must supply it even though the other flags have defaults.
 */
fun AppCompatActivity.activityComposeDialog(
    dialogContent: @Composable () -> Unit,
    useFragmentManger: Boolean = false,
    style: Int,
    isDraggable: Boolean = true,
): TradeInBottomSheetFragment = TradeInBottomSheetFragment.create(
    fragmentManager = supportFragmentManager,
    fullScreen = false,
    useFragmentManger = useFragmentManger,
    isDraggable = isDraggable,
    dialogContent = dialogContent,
    style = style
)

fun AppCompatActivity.activityComposeDialogWithFlags(
    dialogContent: @Composable () -> Unit,
    fullScreen: Boolean = false,
    useFragmentManger: Boolean = false,
) = TradeInBottomSheetFragment.create(
    fragmentManager = supportFragmentManager,
    fullScreen = fullScreen,
    useFragmentManger = useFragmentManger,
    dialogContent = dialogContent
)

/**
 * Passes childFragmentManager instead of the activity's supportFragmentManager and leaves the
 * other create parameters at their defaults.
 */
fun Fragment.childComposeDialog(
    dialogContent: @Composable () -> Unit,
    cancelable: Boolean = true,
) = TradeInBottomSheetFragment.create(
    fragmentManager = childFragmentManager,
    cancelable = cancelable,
    dialogContent = dialogContent
)
