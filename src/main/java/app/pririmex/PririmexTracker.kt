/*
 * trackOrder is the only public entry point. It writes the first name, order number, language,
 * consignment types, item count, country, order total, seller IDs and payment method into the
 * properties of the shared Pririmex instance. Every write goes through setStringProperty or
 * setNumberProperty, which skip nulls. Each nullable part of the cart is checked on its own, so a
 * null cart skips every cart-derived property while the rest are still written.
 */
package app.pririmex

import android.content.Context
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.SellerEntry
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.pririmex.digital.Pririmex
import java.util.Locale

/**
 * Copies order details into Pririmex custom properties. A null value is skipped, so a property
 * from an earlier order keeps its old value.
 */
class PririmexTracker(private var context: Context) {
    private fun setCountry(country: String?) {
        setStringProperty(PRIRIMEX_COUNTRY, country)
    }

    private fun setFirstName(firstName: String?) {
        setStringProperty(PRIRIMEX_FIRST_NAME, firstName)
    }

    private fun setItemsCount(itemsCount: Double) {
        setNumberProperty(PRIRIMEX_ITEMS_COUNT, itemsCount)
    }

    private fun setLanguage(language: String) {
        // Uppercases with the root locale, so "en" becomes "EN" whatever the device locale.
        setStringProperty(PRIRIMEX_LANGUAGE, language.uppercase(Locale.ROOT))
    }

    private fun setNumberProperty(
        propertyName: String,
        propertyValue: Double?
    ) {
        if (propertyValue != null) Pririmex.instance()
            .properties.setNumber(propertyName, propertyValue)
    }

    private fun setOrderNumber(orderNumber: String?) {
        setStringProperty(PRIRIMEX_ORDER_NUMBER, orderNumber)
    }

    private fun setOrderTotal(orderTotal: Double) {
        setNumberProperty(PRIRIMEX_ORDER_TOTAL, orderTotal)
    }

    /**
     * Renames known payment codes for reporting, so "cod" becomes "CashOnDelivery". Any other code
     * passes through unchanged, and null stays null, so nothing is written.
     */
    private fun setPaymentMethod(paymentMethod: String?) {
        var pririmexPaymentMethod = paymentMethod
        if (pririmexPaymentMethod != null) {
            pririmexPaymentMethod = when (pririmexPaymentMethod) {
                "paypal" -> "PayPal"
                "meezacard" -> "MeezaCard"
                "creditcard" -> "CreditCard"
                "HV" -> "HybrisVoucher"
                "BDS" -> "BankDeposit"
                "CRD" -> "MyClubVouchers"
                "POS" -> "PointOfSale"
                "cod" -> "CashOnDelivery"
                "cashback" -> "Cashback"
                else -> pririmexPaymentMethod
            }
        }
        setStringProperty(PRIRIMEX_PAYMENT_METHOD, pririmexPaymentMethod)
    }

    /**
     * Joins shop IDs with commas and drops the trailing comma. For shops "12" and "34" the string
     * grows to "12,34," and is then written as "12,34". An empty list gives "" and writes nothing.
     */
    private fun setSellerIds(sellersEntries: List<SellerEntry>) {
        var sellerIds = ""
        for (sl in sellersEntries) {
            sellerIds += sl.shopId + ","
        }
        // The length check also skips a lone ",", which a single entry with an empty shopId would
        // produce.
        if (sellerIds.isNotEmpty() && sellerIds.length > 1) {
            sellerIds = sellerIds.substring(0, sellerIds.length - 1)
            setStringProperty(PRIRIMEX_SELLERIDS, sellerIds)
        }
    }

    /**
     * Works like setSellerIds but over shipment types. Two shipments of types "A" and "B" write
     * "A,B".
     */
    private fun setConsignmentTypes(shipments: List<Shipment>) {
        var consignmentTypes = ""
        for (shipment in shipments) {
            consignmentTypes += shipment.shipmentType + ","
        }
        if (consignmentTypes.isNotEmpty() && consignmentTypes.length > 1) {
            consignmentTypes = consignmentTypes.substring(0, consignmentTypes.length - 1)
            setStringProperty(PRIRIMEX_CONSIGNMENTTYPES, consignmentTypes)
        }
    }

    private fun setStringProperty(
        propertyName: String,
        propertyValue: String?
    ) {
        if (propertyValue != null) Pririmex.instance().properties
            .setString(propertyName, propertyValue)
    }

    fun trackOrder(
        firstName: String?,
        cartData: CartData?,
        orderNumber: String?,
        language: String,
        paymentMethod: String?
    ) {
        setFirstName(firstName)
        setOrderNumber(orderNumber)
        setLanguage(language)
        // Cart, shipments, total price and seller entries are each null-checked separately, so one
        // missing part does not block the others.
        if (cartData != null) {
            val shipments = cartData.shipments
            if (shipments != null) {
                setConsignmentTypes(shipments)
            }
        }
        if (cartData != null) {
            // The count is widened to Double because setNumberProperty stores numbers as Double.
            setItemsCount(cartData.totalItems.toDouble())
        }
        // Passed through setCountry, which writes nothing if the helper returns null.
        setCountry(CountryConfigHelper.getPririmexCountryName())
        if (cartData != null) {
            val totalPriceWithTax = cartData.totalPriceWithTax
            if (totalPriceWithTax != null) {
                // Only the numeric value of the taxed total is sent. No currency accompanies it.
                setOrderTotal(totalPriceWithTax.value)
            }
        }
        if (cartData != null) {
            val sellersEntries = cartData.sellersEntries
            if (sellersEntries != null) {
                setSellerIds(sellersEntries)
            }
        }
        setPaymentMethod(paymentMethod)
    }

    /**
     * Property keys under which every value is stored in Pririmex.
     */
    companion object {
        private const val PRIRIMEX_COUNTRY = "Q_Country"
        private const val PRIRIMEX_FIRST_NAME = "Q_FirstName"
        private const val PRIRIMEX_ORDER_NUMBER = "Q_OrderNumber"
        private const val PRIRIMEX_ITEMS_COUNT = "Q_ItemsCount"
        private const val PRIRIMEX_LANGUAGE = "Q_Language"
        private const val PRIRIMEX_ORDER_TOTAL = "Q_OrderTotal"
        private const val PRIRIMEX_PAYMENT_METHOD = "Q_PaymentMethod"
        private const val PRIRIMEX_SELLERIDS = "Q_SellerIDs"
        private const val PRIRIMEX_CONSIGNMENTTYPES = "Q_ConsignmentTypes"
    }
}
