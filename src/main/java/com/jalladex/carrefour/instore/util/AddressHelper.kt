/*
 * Reads the saved delivery address through AddressUtils, and formats it with a two-slot "%s, %s"
 * pattern, giving an empty string when no message comes back.
 */
package com.jalladex.carrefour.instore.util

import android.content.Context
import app.address.AddressUtils
import com.jalladex.persistence.data.address.Address

object AddressHelper {

    fun getAddress(): Address? = AddressUtils.getSavedAddress()

    fun getFormattedAddress(context: Context): String =
        AddressUtils.getDeliveryMessage(context, "%s, %s") ?: ""

    fun hasAddress(context: Context) = getAddress() != null

}
