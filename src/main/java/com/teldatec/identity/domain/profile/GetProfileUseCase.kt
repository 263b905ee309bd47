/*
 * Wraps two profile repository calls as callback-style suspend functions. When the repository
 * reports a null success payload, it is routed to onError(null), so onSuccess only ever receives a
 * non-null value. Repository errors pass straight through to onError.
 */
package com.teldatec.identity.domain.profile

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.data.repository.profile.IUserProfileRepository
import com.teldatec.identity.domain.login.models.user.FindUsers
import javax.inject.Inject

class GetProfileUseCase @Inject constructor(
    private val repository: IUserProfileRepository,
    var baseSharedPreferences: BaseSharedPreferences,

) {

    /**
     * onLoading is handed to the repository untouched. Only the success callback is adapted here.
     */
    suspend fun checkUserExist(
        isPhoneSearch: Boolean,
        phoneOrEmail: String,
        onLoading: (loading: Boolean) -> Unit,
        onSuccess: (response: FindUsers) -> Unit,
        onError: (error: ErrorEntity?) -> Unit,
    ) = repository.checkUser(
        isPhoneSearch,
        phoneOrEmail,
        onLoading,
        {
            if (it != null)
                onSuccess(it)
            else
                onError(null)
        },
        {
            onError(it)
        },
    )

    /**
     * The store ID and current language are read from shared preferences at call time rather than
     * passed in by the caller.
     */
    suspend fun getProfile(
        onLoading: (loading: Boolean) -> Unit,
        onSuccess: (response: ProfileData) -> Unit,
        onError: (error: ErrorEntity?) -> Unit,
    ) =
        repository.getProfile(
            baseSharedPreferences.getStoreID(),
            baseSharedPreferences.getCurrentLanguage(),
            onLoading,
            {
                if (it != null)
                    onSuccess(it)
                else
                    onError(null)
            },
            {
                onError(it)
            },
        )
}
