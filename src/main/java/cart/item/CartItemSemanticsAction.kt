/*
 * Semantics block that sets testTagsAsResourceId, so test tags under the node reach UI automation
 * as resource IDs.
 */
package cart.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object CartItemSemanticsAction : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
