/*
 * Reusable semantics block that sets testTagsAsResourceId, so test tags below the node become
 * resource ids.
 */
package cart.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object CartItemGroupSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
