package abtest

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * The A/B-tested settings of the cart buttons, read from the remote config: the add-to-cart
 * button's colour variant and whether non-food products can be added to the cart from listings.
 */
object AbTestFlags {
    private const val BUTTON_COLOR_KEY = "ab_test.add_to_cart_button_color"
    private const val NON_FOOD_ADD_TO_CART_KEY = "ab_test.non_food_add_to_cart"
    private const val THEME_COLOR_KEY = "ab_test.theme_color"

    /** The add-to-cart button's colour variant ("Blue" or "Red"); empty while the test is off. */
    @JvmStatic
    fun getButtonColor(): String = FeatureToggleHelperImp.getStringValueFromConfig(BUTTON_COLOR_KEY)

    @JvmStatic
    fun isNonFoodAddToCartEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported(NON_FOOD_ADD_TO_CART_KEY)

    /**
     * The colour ("#RRGGBB") the tested button variant stands for: blue or red; while the test is
     * off, the configured theme colour (the themed badges'), else the app's primary blue.
     */
    @JvmStatic
    fun getThemeColor(): String = when {
        getButtonColor().equals("Red", true) -> RED
        getButtonColor().equals("Blue", true) -> BLUE
        else -> FeatureToggleHelperImp.getStringValueFromConfig(THEME_COLOR_KEY).ifEmpty { PRIMARY }
    }

    /** The tint of an enabled cart button: the tested colour. */
    @JvmStatic
    fun primaryButtonColor(): String = getThemeColor()

    /** The tint of a secondary cart button (e.g. decrease): a light shade of the tested colour. */
    @JvmStatic
    fun secondaryButtonColor(): String = when (getThemeColor()) {
        RED -> "#FFEBEE"
        BLUE -> "#E3F2FD"
        else -> "#E8EEF7"
    }

    private const val COACH_MARK_DELAY_KEY = "ab_test.cart_coach_mark_delay"

    /** The tested number of seconds the cart's coach marks stay up ("8"); empty while the test is off. */
    @JvmStatic
    fun value(): String = FeatureToggleHelperImp.getStringValueFromConfig(COACH_MARK_DELAY_KEY)

    private const val BLUE = "#1565C0"
    private const val RED = "#D32F2F"
    private const val PRIMARY = "#0E5AA7"
}
