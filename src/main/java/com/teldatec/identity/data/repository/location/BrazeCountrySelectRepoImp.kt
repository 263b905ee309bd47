/*
 * Sends country-selection analytics to BrazeEventLogger. One call logs the onboarding trigger; the
 * other builds a fresh map of the chosen country and language code and passes it to setAppLocale.
 */
package com.teldatec.identity.data.repository.location

import android.content.Context
import analytics.braze2.BrazeEventLogger
import java.util.HashMap

class BrazeCountrySelectRepoImp :
    BrazeCountrySelectRepo {

    private var brazeMapData: HashMap<String, Any>? =
        null

    override fun onBoardTriggerEvent(context: Context?) {
        BrazeEventLogger.logOnboardingTrigger(context)
    }

    override fun updateUserInformationEvent(
        context: Context,
        selectedCountry: String?,
        languageCode: String?
    ) {
        // A new map replaces the previous one on every call, so values from an earlier selection
        // never carry over.
        brazeMapData =
            HashMap()
        brazeMapData?.let {
            // String templates turn a null argument into the text "null" rather than leaving the
            // key out.
            it["selectedCountry"] = "$selectedCountry"
            it["languageCode"] = "$languageCode"
            BrazeEventLogger.setAppLocale(context, it)
        }
    }
}
