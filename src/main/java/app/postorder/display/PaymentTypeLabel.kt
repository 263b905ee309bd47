/*
 * Picks the localized payment-type label: the share discount text when the share feature toggle
 * reports support, otherwise the loyalty points payment text.
 */
package app.postorder.display

import android.content.Context
import localization.getLocalizedString
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.postorder.R

class PaymentTypeLabel(private val context: Context) {
    fun getPaymentTypeLabel(): String {
        if (FeatureToggleHelperImp.isShareSupported())
            return getLocalizedString(context, R.string.share_discount_payment_type)
        else
            return getLocalizedString(context, R.string.loyalty_payment_paid_by_myclub_pts)
    }
}
