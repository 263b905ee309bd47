package app.productlisting

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/** Tells whether the wishlist v2 feature is enabled. */
internal object WishlistV2ToggleCheck {
    /**
     * The toggle is queried on every call; nothing is cached here.
     */
    fun invoke(): Boolean = FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")
}
