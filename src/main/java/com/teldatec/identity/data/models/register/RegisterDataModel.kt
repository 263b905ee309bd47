/*
 * Holds registration input and derives two extra values from it at construction.
 */
package com.teldatec.identity.data.models.register

import android.util.Base64
import com.cysanex.base.utils.StringUtils

data class RegisterDataModel(
    val firstName: String,
    val lastName: String,
    val uuid: String,
    val email: String,
    val countryCode: String,
    val phoneNumber: String,
    val password: String,
    val optInLoyalty: Boolean,
    val birthday: String,
    val title: String,
    val nationality: String,
    val termsPrivacyPolicyCheck: Boolean,
    val marketingCommunicationCheck: Boolean?
) {
    /**
     * Base64 of the password's UTF-8 bytes without line breaks; body properties stay out of
     * equals, toString and component functions.
     */
    val encryptedPassword: String = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)
    /**
     * Derived from email through StringUtils.getTrimmedString.
     */
    val username: String = StringUtils.getTrimmedString(this.email)
}
