package cart.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.w_2

/**
 * Used as the semantics properties of the group's outer Column. Being an object, one instance
 * serves every composition.
 */
internal object CartItemGroupSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        w_2.a(receiver, true)
    }
}
