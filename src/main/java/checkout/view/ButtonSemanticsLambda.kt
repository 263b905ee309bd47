package checkout.view

import g3.w_2
import g3.y_2

/**
 * Kept as an object so every caller shares one instance and nothing is allocated per call.
 */
object ButtonSemanticsLambda : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
        // The flag passed here is fixed at true for every semantics receiver.
        w_2.a(semantics, true)
    }
}
