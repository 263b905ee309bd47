/*
 * Renders the cart's delivery-address bar as Compose content and opens address selection when the
 * bar is tapped. Display starts from setCartAddressText or showDeliveryAddressBar. Both read the
 * saved address from CartSkuHelper, or fall back to the country's default area label. They build a
 * label/text pair and pass it to CartAddressBarView through setContent, and also push coordinates
 * or an area code to Braze. A tap runs the optional header callback, then picks AddressActivity or
 * the bottom sheet by login state and address completeness, and logs a change-address event. Call
 * setScreenInfo before any tap, or screenName and screenType stay empty strings.
 */
package com.jalladex.carrefouruae.feature.cart.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.R
import address.location.SelectAddressBottomSheetFragment
import com.jalladex.carrefouruae.address.ui.AddressActivity
import app.address.AddressUtils
import analytics.AnalyticsTracker as AnalyticsManager
import app.analytics4.CartSkuHelper
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import session.AppSession
import language.LanguageProvider
import cart.util.CheckoutUtils
import cartaddressbar.CartAddressBarView
import composetheme.ComposePlaygroundTheme
import com.jalladex.persistence.data.address.Address
import com.cysanex.base.compose.ui.BaseComposeView
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.StringUtils
import analytics.braze2.BrazeEventLogger

class CartAddressView(context: Context, attrs: AttributeSet?) : BaseComposeView(context, attrs) {

    private var headerClickCallback: (() -> Unit)? = null
    private var screenName: String = ""
    private var screenType: String = ""

    /**
     * The `as` cast throws ClassCastException if the view was inflated with a context that is not
     * itself an AppCompatActivity.
     */
    private fun getBaseActivityContext(): AppCompatActivity {
        return context as AppCompatActivity
    }

    /**
     * Returns (label, text). The label is non-null only when buildAddressPair succeeds. With no
     * saved address, the text is the default area label with hyphens turned into commas, so "X-Y"
     * becomes "X,Y", and that value is also sent to Braze as the area code.
     */
    private fun getDeliveryAddress(): Pair<String?, String> {
        val address = CartSkuHelper.getSavedAddress()
        var addressPair: Pair<String, String>? = null
        var locationAddress = ""

        if (address != null) {
            addressPair = buildAddressPair(address)
            // A saved address that fails buildAddressPair gives an empty text rather than the
            // default area label.
            locationAddress = addressPair?.second?: ""
            setCoordinates(address)
        } else {
            locationAddress = CountryConfigHelper.getDefaultAreaLabel().replace("-", ",")
            BrazeEventLogger.setAreaCode(context, CountryConfigHelper.getDefaultAreaLabel().replace("-", ","))
        }
        return addressPair?.first to locationAddress
    }

    /**
     * Unlike getDeliveryAddress, the default area label is returned with its hyphens unchanged.
     */
    private fun getDeliveryAreaCode(): String? {
        val address = CartSkuHelper.getSavedAddress()
        return if (address?.deliveryArea != null) {
            address.deliveryArea.code
        } else {
            CountryConfigHelper.getDefaultAreaLabel()
        }
    }

    private fun buildAddressPair(address: Address): Pair<String, String>? {
        // Label, building and apartment must all be non-empty; if any one is missing, no pair is
        // built.
        return if (!StringUtils.isNullOrEmpty(address.addressLabel) && !StringUtils.isNullOrEmpty(address.building) && !StringUtils.isNullOrEmpty(address.apartment)) {
            val addressLabel = address.addressLabel
            val addressValue = CheckoutUtils.formatAddress(address)
            Pair(addressLabel, addressValue)
        } else null

    }

    private fun showAddressBottomSheet() {
        // Avoids committing a fragment transaction to an activity that is already going away.
        if (!getBaseActivityContext().isFinishing && !getBaseActivityContext().isDestroyed) {
            val newInstance = SelectAddressBottomSheetFragment.Factory.newInstance(screenName, screenType)
            if (!newInstance.isAdded) {
                newInstance.isCancelable = true
                newInstance.show(getBaseActivityContext().supportFragmentManager, "Address_BottomSheet_Fragment")
            }
        }
    }

    private fun showCartAddressBarView(addressType: String?, address: String) {
        // Each call replaces the previous composition, so the bar always reflects the latest
        // values passed in.
        setContent{
            ComposePlaygroundTheme {
                CartAddressBarView(addressType = addressType,
                    address = address, onClick = {
                        onAddressBarClick()
                    })
            }
        }
    }

    private fun setCoordinates(address: Address) {
        // Both coordinates must be present and not a null-text value before Braze is updated.
        if (!StringUtils.isNullOrEmptyOrNullText(address.latitude, true)
            && !StringUtils.isNullOrEmptyOrNullText(address.longitude, true)
        ) {
            BrazeEventLogger.setCoordinates(
                context,
                address.latitude,
                address.longitude
            )
        }
    }

    /**
     * The header callback runs before any navigation starts.
     */
    fun onAddressBarClick() {
        headerClickCallback?.invoke()
        openAddressScreen()
    }

    /**
     * Guests get AddressActivity with its first flag false. Logged-in users with a completed saved
     * address get the bottom sheet, and anyone else gets AddressActivity with that flag true. Both
     * launches use request code 3, so results return to the host activity's onActivityResult.
     */
    fun openAddressScreen() {
        if (!AppSession.getInstance().baseSharedPreferences.isLoggedIn) {
            getBaseActivityContext().startActivityForResult(
                AddressActivity.buildIntent(
                    context,
                    false,
                    true,
                    screenType,
                    screenType,
                    true
                ),
                3
            )
        } else {
            val address = CartSkuHelper.getSavedAddress()
            if (address != null && address.isAddressCompleted) {
                showAddressBottomSheet()
            } else {
                getBaseActivityContext().startActivityForResult(
                    AddressActivity.buildIntent(
                        context,
                        true,
                        true,
                        screenType,
                        screenType,
                        true
                    ),
                    3
                )
            }
        }
        // Logged on every path, with an empty area code if none is found and the login state as
        // "true" or "false".
        AnalyticsManager.getInstance(context)
            .trackEvent(
                AnalyticsEvents.buildChangeAddressEvent(
                    screenName,
                    "change_address_click",
                    getDeliveryAreaCode() ?: "",
                    null,
                    null,
                    LanguageProvider.getLanguage(context),
                    AppSession.getInstance().baseSharedPreferences.isLoggedIn.toString(),
                    CountryConfigHelper.getCurrencyCode2(),
                    screenType
                )
            )
    }

    fun setScreenInfo(_screenName: String, screenType: String ) {
        this.screenName = _screenName
        this.screenType = screenType
    }

    /**
     * With map support, the passed address is ignored and the saved one is shown. Otherwise
     * nothing is rendered when streetName is null or empty.
     */
    fun setCartAddressText(address: Address) {
        if (AddressUtils.isMapSupported(context)) {
           showDeliveryAddressBar()
        } else {
            if (address.streetName != null && address.streetName.length > 0) {
                var deliveringTo: String? = null
                lateinit var deliveringToArea: String

                // With the zone_number toggle, the text comes from building, street and makani
                // plus area and town, and no label is shown.
                if (FeatureToggleHelperImp.isFeatureSupported("zone_number")) {
                    var toStreetApt = String.format(
                        context.getString(R.string.delivering_to_spc_zone_checkout_header),
                        StringUtils.trimOrEmpty(address.building),
                        StringUtils.trimOrEmpty(address.streetName),
                        StringUtils.trimOrEmpty(address.makani)
                    )
                    val areaTownPair = if (address.deliveryArea != null) {
                        String.format(
                            context.getString(R.string.delivering_to_cart),
                            StringUtils.trimOrEmpty(address.deliveryArea.name),
                            StringUtils.trimOrEmpty(address.town)
                        )
                    } else ""
                    // Without a delivery area, the text keeps a trailing space.
                    deliveringToArea = "$toStreetApt $areaTownPair"
                    deliveringTo = null
                } else {
                    // Here the label and base text come from the saved address, not the parameter;
                    // only the parameter's street name is appended.
                    val (first, second) = getDeliveryAddress()
                    deliveringTo = first
                    deliveringToArea =  second + " " + address.streetName
                }
                showCartAddressBarView(deliveringTo, deliveringToArea)
            }
        }
    }

    fun setHeaderClickCallback(clickCallback: (() -> Unit)) {
        this.headerClickCallback = clickCallback
    }
    
    /**
     * Shows the saved address, or the default area when none is saved.
     */
    fun showDeliveryAddressBar() {
        val (first, second) = getDeliveryAddress()
        showCartAddressBarView(first, second)
    }
}
