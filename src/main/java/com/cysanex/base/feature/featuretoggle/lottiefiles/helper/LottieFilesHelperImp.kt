/*
 * Reads each screen's Lottie configuration from the feature-toggle store. Every getter fetches the
 * current set of Lottie files through a computed property and returns one section of it. A getter
 * returns null when that section is absent or when the whole set is missing. @JvmStatic lets Java
 * code call them as static methods on the object.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.helper

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.BundleToastConfettiData
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.BuyAgainViewConfigData
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.CartViewConfigData
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.GenericErrorConfigData
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.NowTrackingViewConfigData
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.PaymentViewConfigData
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.WishlistViewConfigData

/**
 * The animation (Lottie) files each screen shows, as the remote configuration gives them; a
 * section is null when the configuration has none for it, and the screen then shows its default.
 */
object LottieFilesHelperImp {

    /**
     * A getter, not a stored value, so each call sees whatever FeatureToggleHelperImp currently
     * returns; a null result makes every getter below return null.
     */
    private val lottieFiles get() = FeatureToggleHelperImp.getLottieFiles()

    @JvmStatic
    fun getBuyAgainConfigData(): BuyAgainViewConfigData? = lottieFiles?.buyAgainViewConfigData

    @JvmStatic
    fun getPaymentViewConfigData(): PaymentViewConfigData? = lottieFiles?.paymentViewConfigData

    @JvmStatic
    fun getNowTrackingViewConfigData(): NowTrackingViewConfigData? = lottieFiles?.nowTrackingViewConfigData

    @JvmStatic
    fun getGenericErrorConfigData(): GenericErrorConfigData? = lottieFiles?.genericErrorConfigData

    @JvmStatic
    fun getBundleToastConfettiData(): BundleToastConfettiData? = lottieFiles?.bundleToastConfettiData

    @JvmStatic
    fun getCartViewConfigData(): CartViewConfigData? = lottieFiles?.cartViewConfigData

    @JvmStatic
    fun getWishlistViewConfigData(): WishlistViewConfigData? = lottieFiles?.wishlistViewConfigData
}
