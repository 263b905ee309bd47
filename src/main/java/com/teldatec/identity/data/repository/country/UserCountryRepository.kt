/*
 * Changes the country of operation by calling the injected service through
 * performSafeNetworkApiCall and mapping each emitted RenderState onto the caller's loading,
 * success or error callback.
 */
package com.teldatec.identity.data.repository.country

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.country.ChangeCountryBody
import javax.inject.Inject

class UserCountryRepository @Inject constructor(private val apiService: UserCountryService) : IUserCountryRepository {

    override suspend fun updateCountryOfOperation(
        storeId: String,
        currentLanguage: String,
        changeCountryBody: ChangeCountryBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (String) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // collect suspends while the flow emits, so the callbacks run on the caller's coroutine in
        // the order the states arrive.
        performSafeNetworkApiCall(apiCall = { apiService.setCountryOfOperations(storeId, currentLanguage, changeCountryBody) }).collect {
                when (it) {
                    is RenderState.Loading -> onLoading(it.isLoading)
                    is RenderState.RenderFailure -> onError(it.errorEntity)
                    is RenderState.RenderSuccess ->
                        // a response flagged as unsuccessful is reported as an error
                        if (it.output.result == true) {
                            // A missing data value is passed on as an empty string rather than
                            // null.
                            onSuccess(it.output.data.orEmpty())
                        } else {
                            // Both a false and a null result reach this branch, and the error
                            // built here carries no details beyond the fixed -1.
                            onError(ErrorEntity(null, null, null, -1))
                        }
                }
            }
    }
}
