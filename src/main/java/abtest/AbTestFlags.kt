package abtest

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * The A/B-tested settings of the cart buttons, read from the remote config: the add-to-cart
 * button's colour variant and whether non-food products can be added to the cart from listings.
 */
object AbTestFlags {
    private const val BUTTON_COLOR_KEY = "ab_test.add_to_cart_button_color"
    private const val NON_FOOD_ADD_TO_CART_KEY = "ab_test.non_food_add_to_cart"

    /** The add-to-cart button's colour variant ("Blue" or "Red"); empty while the test is off. */
    @JvmStatic
    fun getButtonColor(): String = FeatureToggleHelperImp.getStringValueFromConfig(BUTTON_COLOR_KEY)

    @JvmStatic
    fun isNonFoodAddToCartEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported(NON_FOOD_ADD_TO_CART_KEY)
}
