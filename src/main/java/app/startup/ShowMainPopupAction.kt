/*
 * Function object passed to the in-app update request as the main-popup callback.
 */
package app.startup

import android.content.Context
import app.country.CountryConfigHelper

class ShowMainPopupAction(
    private val context: Context,
    private val owner: InAppUpdateManager
) : () -> Unit {
    override fun invoke() {
        // Saves the owner's priority plus one as the new frequency, e.g. 2 becomes 3.
        CountryConfigHelper.saveInAppUpdateFrequency(context, owner.getUpdatePriority() + 1)
        owner.trackEvent("show_main_popup", "in_app_update")
    }
}
