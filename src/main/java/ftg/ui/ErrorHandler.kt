/*
 * Turns an error entity into user feedback when a context is present. Code 451 is tracked as an
 * analytics event, labelled with the "basket_value" extra or an empty string, and then shown as an
 * error dialog. Any other code shows a toast that falls back to a localized generic message.
 */
package ftg.ui

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.trackEvent
import com.jalladex.carrefouruae.zalnetix.R
import com.cysanex.base.model.error.ErrorEntity

fun ErrorEntity.handleError(context: Context?, extrasData: Map<String, Any>?) {
   // A null context shows and tracks nothing.
   context?.let {
        when (code){
            451 -> {
                val basketValue = if (extrasData != null && extrasData.containsKey("basket_value")) {
                    extrasData["basket_value"] as String
                } else {
                    ""
                }
                it.trackEvent(
                    basketValue,
                    "",
                    "mftg",
                    "error",
                    "mafer_menu_basket_limit_alert"
                )
                InStoreHelper.showErrorDialog(it, message.orEmpty(), "")
            }

            else -> InStoreHelper.showToastOrDefault(it, message, LocalizedStrings.getLocalizedString(it, R.string.ftg_something_went_wrong))
        }
    }
}
