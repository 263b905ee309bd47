/*
 * Declares the contract for changing a store's country of operation, reporting loading state, the
 * result text or an error through callbacks.
 */
package com.teldatec.identity.data.repository.country

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.country.ChangeCountryBody

interface IUserCountryRepository {
    suspend fun updateCountryOfOperation(storeId: String, currentLanguage: String, changeCountryBody: ChangeCountryBody, onLoading: (Boolean) -> Unit, onSuccess: (String) -> Unit, onError: (ErrorEntity) -> Unit)
}
