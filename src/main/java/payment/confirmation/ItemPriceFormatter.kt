/*
 * Turns an optional price into display text, giving an empty string when the price is null.
 */
package payment.confirmation

import com.jalladex.carrefour.instore.util.InStoreHelper

internal object ItemPriceFormatter : (Float?) -> String{
    override fun invoke(price: Float?): String {
        return price?.let { InStoreHelper.formatFloatPrice(it) }.orEmpty()
    }
}
