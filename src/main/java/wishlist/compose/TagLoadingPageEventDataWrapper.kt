/*
 * Holds observable loading progress and a flag that toggles the loading page.
 */
package wishlist.compose

import androidx.compose.runtime.MutableState

data class TagLoadingPageEventDataWrapper(
    val progressPercent: MutableState<Float>, val showLoadingPage: MutableState<Boolean>
)
