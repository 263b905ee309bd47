/*
 * Sends the country code held in shared preferences to the repository as the user's country of
 * operation, along with the stored store ID and current language. All three values are read when
 * the call is made, so the last saved ones are sent. Results pass straight through to the caller's
 * callbacks.
 */
package com.teldatec.identity.usecase.login.auth

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.repository.country.IUserCountryRepository
import com.teldatec.identity.domain.country.ChangeCountryBody
import javax.inject.Inject

class UpdateCountryOfOperationUseCase @Inject constructor(
    private val repository: IUserCountryRepository,
    private val sharedPreferences: BaseSharedPreferences
) {
    suspend operator fun invoke(
        onLoading: (Boolean) -> Unit,
        onSuccess: (String?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        repository.updateCountryOfOperation(
            sharedPreferences.getStoreID(),
            sharedPreferences.getCurrentLanguage(),
            ChangeCountryBody(sharedPreferences.getCountryCode()),
            onLoading,
            {
                onSuccess(it)
            },
            {
                onError(it)
            }
        )
    }
}
