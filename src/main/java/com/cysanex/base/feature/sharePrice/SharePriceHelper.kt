/*
 * Decides which share-price state applies to a product and picks the matching text, reading login
 * and share-user flags from the app session's shared preferences.
 */
package com.cysanex.base.feature.sharePrice

import com.jalladex.persistence.data.product.contract.SharePriceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import session.AppSession

object SharePriceHelper {

    //    todo review if this is the way to implement !!!
    val sharedPref: BaseSharedPreferences
            by lazy {
                // Resolved lazily, so AppSession.getInstance() is first called when a flag is
                // first read.
                AppSession.getInstance().baseSharedPreferences
            }

    fun getShareState(
        priceContract: SharePriceContract,
    ) = when {
        !priceContract.hasLoyaltyDiscount() -> SharePriceState.NO_SHARE_PRODUCT
        !isUserLoggedIn() -> SharePriceState.SHARE_SAVE_USER
        isShareUser().not() -> SharePriceState.SHARE_SAVE_USER
        else -> SharePriceState.SHARE_PRICE_USER
    }

    fun getShareText(sharePriceState: SharePriceState) =
        when (sharePriceState) {
            SharePriceState.SHARE_PRICE_USER -> FeatureToggleHelperImp.sharePriceText()
            SharePriceState.SHARE_SAVE_USER -> FeatureToggleHelperImp.saveWithShareText()
            else -> ""
        }

    fun isShareUser(): Boolean = sharedPref.isShareUser()

    fun isUserLoggedIn(): Boolean = sharedPref.isUserLoggedIn()
}
