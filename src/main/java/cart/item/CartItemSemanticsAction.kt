package cart.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.w_2

/**
 * A single stateless instance serves as the semantics block for every cart item row.
 */
internal object CartItemSemanticsAction : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        w_2.a(semantics, true)
    }
}
