/*
 * Holds a JSON configuration that Gson fills by the SerializedName keys, with one nullable section
 * per screen or feature, so readers must null-check each section.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

/**
 * Only the last property is a val with no default, so Kotlin callers must always pass it, even if
 * only as null.
 */
data class LottieFiles(
    @SerializedName("home_view")
    var homeViewConfigData: HomeViewConfigData? = null,

    @SerializedName("wishlist_view")
    var wishlistViewConfigData: WishlistViewConfigData? = null,

    @SerializedName("buy_again_view")
    var buyAgainViewConfigData: BuyAgainViewConfigData? = null,

    @SerializedName("now_tracking_view")
    var nowTrackingViewConfigData: NowTrackingViewConfigData? = null,

    @SerializedName("wallet_view")
    var walletViewConfigData: WalletViewConfigData? = null,

    @SerializedName("cart_view")
    var cartViewConfigData: CartViewConfigData? = null,

    @SerializedName("payment_view")
    var paymentViewConfigData: PaymentViewConfigData? = null,

    @SerializedName("generic_error")
    var genericErrorConfigData: GenericErrorConfigData? = null,

    @SerializedName("product_bundling")
    val bundleToastConfettiData: BundleToastConfettiData?
)
