/*
 * Sends a profile update through the repository. On a non-null response, it stores the submitted
 * contact and name fields in shared preferences before notifying the caller. A null response
 * becomes onError(null), and repository errors are passed on unchanged without touching
 * preferences.
 */
package com.teldatec.identity.domain.profile

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.data.repository.profile.IUserProfileRepository
import javax.inject.Inject

class UpdateProfileUseCase @Inject constructor(
    private val repository: IUserProfileRepository,
    private val baseSharedPreferences: BaseSharedPreferences
) {


    /**
     * The stored values come from the profile the caller submitted, not from the server's
     * response.
     */
    private fun saveUserData(profile: NewProfile) {
        baseSharedPreferences.setMobileNumber(profile.newMobileNumber)
        baseSharedPreferences.setEmail(profile.newEmail)
        baseSharedPreferences.setFirstName(profile.firstName)
        baseSharedPreferences.setLastName(profile.lastName)
    }


    suspend operator fun  invoke(
        emailOrPhone: Boolean,
        profile: NewProfile,
        onLoading: (loading: Boolean) -> Unit,
        onSuccess: (profile: UserProfileUpdateResponse) -> Unit,
        onError: (error: ErrorEntity?) -> Unit
    ) = repository.updateProfile(emailOrPhone, profile, onLoading, {
        if (it != null) {
            // Preferences are written before onSuccess, so code run from the callback already sees
            // the new local values.
            saveUserData(profile)
            onSuccess(it)
        } else
            onError(null)

    }, {
        onError(it)
    })
}
