package com.teldatec.identity.data.repository.location

import android.content.Context

/**
 * Tells Braze about the country and language the user chose: the user's locale attributes, then
 * the onboarding trigger.
 */
interface BrazeCountrySelectRepo {

    fun onBoardTriggerEvent(context: Context?)

    fun updateUserInformationEvent(context: Context, selectedCountry: String?, languageCode: String?)
}
