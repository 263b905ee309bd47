/*
 * Supplier that builds a new BagLessCheckoutBottomSheet on every call.
 */
package cart

import app.checkout.bagless.BagLessCheckoutBottomSheet

internal object ObjectProvider : Function0<BagLessCheckoutBottomSheet> {
    override fun invoke() = BagLessCheckoutBottomSheet()
}
