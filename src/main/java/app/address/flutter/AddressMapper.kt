/*
 * Converts an optional Address into the three-string CartDeliveryAddressInfo sent to Flutter. A
 * non-null address always keeps its id, but it gets a title and description only when its label,
 * building and apartment are all non-empty. A null address gives an empty title and id, with the
 * country's default area label as the description.
 */
package app.address.flutter

import com.jalladex.persistence.data.address.Address
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import cart.util.CheckoutUtils

class AddressMapper {

    /**
     * Returns null unless label, building and apartment all pass StringUtils.isNullOrEmpty, so a
     * partly filled address shows blank title and description rather than partial text.
     */
    private fun toLabelDescription(address: Address): Pair<String, String>? {
        var result: Pair<String, String>? = null
        if (!StringUtils.isNullOrEmpty(address.addressLabel) && !StringUtils.isNullOrEmpty(address.building) && !StringUtils.isNullOrEmpty(
                address.apartment
            )
        ) {
            result = Pair(address.addressLabel, CheckoutUtils.formatAddress(address))
        }
        return result
    }

    fun toDeliveryInfo(address: Address?): CartDeliveryAddressInfo {
        val empty = CartDeliveryAddressInfo("", "", "")
        return if (address != null) {
            val labelDescription = toLabelDescription(address)
            CartDeliveryAddressInfo(
                labelDescription?.first ?: "",
                labelDescription?.second ?: "",
                address.id
            )
        } else {
            // Hyphens in the default area label become commas, so a label "A-B" is shown as "A,B".
            val description = CountryConfigHelper.getDefaultAreaLabel().replace("-", ",")
            CartDeliveryAddressInfo("", description, "")
        }
    }
}
