/*
 * Picks the localized title for the buy-again action from a remote config string. "reorder"
 * selects the reorder wording, and a missing, empty, "buyAgain" or unrecognised value falls back
 * to the default string.
 */
package app.postorder.buyagain

import android.content.Context
import app.ui.util.LocalizedStrings
import com.teldatec.features.postorder.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

class BuyAgainTitles {

    companion object BuyAgainTitleResolver {
        fun getBuyAgainTitle(context: Context): String {
            val backendTitle = FeatureToggleHelperImp.getStringValueFromConfig("postOrderBuyAgainCTATitle")

            // Null and empty values are handled before the when, so the when only ever sees
            // non-empty text.
            return if (backendTitle.isNullOrEmpty()) {
                LocalizedStrings.getLocalizedString(context, R.string.buy_again)
            } else when (backendTitle) {
                "buyAgain" -> LocalizedStrings.getLocalizedString(context, R.string.buy_again)
                "reorder" -> LocalizedStrings.getLocalizedString(context, R.string.buy_again_reorder)
                else -> LocalizedStrings.getLocalizedString(context, R.string.buy_again)
            }
        }
    }
}
