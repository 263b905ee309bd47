/*
 * Declares the user profile operations: fetching and updating a profile, checking a user by phone,
 * and changing the phone number. Each is a suspend function that returns nothing. It reports
 * through callbacks instead: onLoading for progress, onSuccess with possibly null data, and
 * onError with an ErrorEntity.
 */
package com.teldatec.identity.data.repository.profile

import com.jalladex.persistence.data.user.UserPhoneResponse
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.data.models.profile.ProfileNumberRequest
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.domain.login.models.user.FindUsers

interface IUserProfileRepository {

    suspend fun getProfile(
        storeId: String,
        language: String,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: ProfileData?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * The isVersion3Enabled flag is passed to the implementation, which chooses the API version.
     * The V2 and V3 service interfaces declare matching updateProfile and checkUser calls.
     */
    suspend fun updateProfile(
        isVersion3Enabled: Boolean,
        profile: NewProfile,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: UserProfileUpdateResponse?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * onSuccess may receive null, so callers must handle a missing FindUsers.
     */
    suspend fun checkUser(
        isVersion3Enabled: Boolean,
        phone: String,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: FindUsers?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * Unlike updateProfile, this is addressed by storeId and language rather than by a version
     * flag.
     */
    suspend fun updateUserPhoneNumber(
        storeId: String,
        language: String,
        number: ProfileNumberRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: UserPhoneResponse?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    )
}
