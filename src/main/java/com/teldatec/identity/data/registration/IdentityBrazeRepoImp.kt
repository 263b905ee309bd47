/*
 * Sends identity analytics by building string-keyed maps and handing each one to BrazeEventLogger,
 * with one logger call per method. Sign-up data comes from two sources. Form sign-up uses the
 * registration model with a plain date birthday. Social sign-up reads values back from shared
 * preferences and labels the birthday with a timestamp format. The trailing boolean given to
 * updateSignUpProfile is false for form sign-up and true for social sign-up.
 */
package com.teldatec.identity.data.registration

import android.content.Context
import analytics.braze2.BrazeEventLogger
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.utils.trimOrEmpty
import com.teldatec.identity.data.models.register.RegisterDataModel

class IdentityBrazeRepoImp : IdentityBrazeRepo {

    override fun loginStatusEvent(context: Context?, isLoggedIn: Boolean) {
        BrazeEventLogger.setLoginStatus(context, mapOf("login_status" to isLoggedIn))
    }

    override fun updateUserInformationEvent(context: Context, selectedCountry: String?, languageCode: String?) {
        // toString on a null country or language sends the text "null" under the key rather than
        // leaving the key out.
        BrazeEventLogger.setAppLocale(
            context, mapOf(
                "selectedCountry" to selectedCountry.toString(),
                "languageCode" to languageCode.toString(),
            )
        )
    }

    override fun signUpEvent(context: Context, registerDataModel: RegisterDataModel, birthDate: String) {
        // The username is sent both raw as email and hashed through HexUtils.hashEmail; dateFormat
        // labels birthDate as yyyy-MM-dd, so callers should pass it in that shape.
        BrazeEventLogger.updateSignUpProfile(
            context, mapOf(
                "hashedEmail" to HexUtils.hashEmail(registerDataModel.username),
                "firstName" to registerDataModel.firstName,
                "lastName" to registerDataModel.lastName,
                "phoneNumber" to registerDataModel.phoneNumber,
                "email" to registerDataModel.username,
                "birthday" to birthDate,
                "dateFormat" to "yyyy-MM-dd",
                "title" to registerDataModel.title.trimOrEmpty(),
            ), false
        )
    }

    override fun signUpEventSocialLogin(context: Context, baseSharedPreferences: BaseSharedPreferences) {
        // Each preference value goes through trimOrEmpty before being sent, and the stored email
        // is read twice, once for the hash and once raw.
        BrazeEventLogger.updateSignUpProfile(
            context, mapOf(
                "hashedEmail" to HexUtils.hashEmail(baseSharedPreferences.getUserEmail().trimOrEmpty()),
                "firstName" to baseSharedPreferences.getUserFirstName().trimOrEmpty(),
                "lastName" to baseSharedPreferences.getUserLastName().trimOrEmpty(),
                "phoneNumber" to baseSharedPreferences.getUserPhoneNumber().trimOrEmpty(),
                "email" to baseSharedPreferences.getUserEmail().trimOrEmpty(),
                "birthday" to baseSharedPreferences.getUserBirthday().trimOrEmpty(),
                "dateFormat" to "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "title" to baseSharedPreferences.getUserTitle().trimOrEmpty(),
            ), true
        )
    }
}
