/*
 * Builds the card-on-delivery payment option with a localized title and subtitle, but only while
 * the card_on_delivery feature toggle reports it as supported.
 */
package app.payment.validation

import android.content.Context
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object CardOnDeliveryOption {

    fun option(context: Context): PaymentOptionItem? = if (FeatureToggleHelperImp.isFeatureSupported("card_on_delivery")) {
        PaymentOptionItem(
            id = "cardondelivery",
            title = LocalizedStrings.getLocalizedString(context, com.teldatec.features.payment.R.string.payment_card_on_delivery),
            subtitle = LocalizedStrings.getLocalizedString(context, com.teldatec.features.payment.R.string.payment_card_on_delivery_sub_title),
            icon = com.teldatec.features.payment.R.drawable.ic_card_on_delivery_40_40
        )
    } else {
        // Null makes PaymentOptionFactory, and through it CardOptionMapper.mapPaymentTypes, leave
        // this option out.
        null
    }
}
