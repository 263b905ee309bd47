/*
 * Five singleton states that PinDigitView turns into underline tints.
 */
package ui2

sealed class ViewState {
    object Filled : ViewState()
    object Idle : ViewState()
    object Focused : ViewState()
    object Unfocused : ViewState()
    object Error: ViewState()
}
