/*
 * Declares the analytics events the identity flow sends: login status, locale update, and sign-up
 * profile updates built from either a registration form model or stored social-login preferences.
 */
package com.teldatec.identity.data.registration

import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.register.RegisterDataModel

interface IdentityBrazeRepo {
    fun loginStatusEvent(context: Context?, isLoggedIn: Boolean)
    fun updateUserInformationEvent(context: Context, selectedCountry: String?, languageCode: String?)
    fun signUpEvent(context: Context, registerDataModel: RegisterDataModel, birthDate: String)
    fun signUpEventSocialLogin(context: Context, baseSharedPreferences: BaseSharedPreferences)
}
