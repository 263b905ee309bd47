/*
 * Builds a phone-number update request whose number always begins with the configured country
 * phone code, then forwards it to the repository. Both the result and any error are passed to the
 * caller as-is.
 */
package com.teldatec.identity.domain.profile

import com.jalladex.persistence.data.user.UserPhoneResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.data.models.profile.ProfileNumberRequest
import com.teldatec.identity.data.repository.profile.IUserProfileRepository
import app.country.CountryConfigHelper
import javax.inject.Inject

class UpdateUserPhoneNumberUseCase @Inject constructor(private val repository: IUserProfileRepository) {

    suspend operator fun invoke(
        storeId: String,
        lang: String,
        phoneNumber: String,
        onLoading: (loading: Boolean) -> Unit,
        onSuccess: (profile: UserPhoneResponse?) -> Unit,
        onError: (error: ErrorEntity) -> Unit
    ) {
        // The country code is prefixed only when it is missing. With a hypothetical code of "+44",
        // "7700900" becomes "+447700900", while "+447700900" is sent unchanged.
        val profileNumberRequest = ProfileNumberRequest(
            if (StringUtils.getNonNullString(phoneNumber).startsWith(CountryConfigHelper.getPhoneCode())) StringUtils.getNonNullString(phoneNumber)
            else CountryConfigHelper.getPhoneCode() + StringUtils.getNonNullString(phoneNumber)
        )
        // Unlike the profile use cases, no null check is done here: a null response reaches
        // onSuccess as null.
        repository.updateUserPhoneNumber(
            storeId, lang, profileNumberRequest, onLoading,
            { phoneResponse ->
                onSuccess(phoneResponse)
            }, {
                onError(it)
            }
        )
    }
}
