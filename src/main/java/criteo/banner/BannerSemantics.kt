/*
 * Supplies a reusable semantics block that exposes Compose test tags as Android resource IDs for
 * the banner.
 */
package criteo.banner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object BannerSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(item: SemanticsPropertyReceiver) {
        item.testTagsAsResourceId = true
    }
}
