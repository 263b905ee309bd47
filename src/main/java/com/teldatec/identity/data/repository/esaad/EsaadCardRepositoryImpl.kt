/*
 * Fetches suggestions for a page id through performSafeNetworkApiCall and forwards each emitted
 * RenderState to the matching callback.
 */
package com.teldatec.identity.data.repository.esaad

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.essad.EsaadSuggestionModel

class EsaadCardRepositoryImpl(private val apiService: EsaadApiServices) : EsaadCardRepository {
    override suspend fun getEsaadSuggestionList(
        pageId: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (EsaadSuggestionModel) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // pageId is sent unchanged as the ids query, and any success output is passed on as it is,
        // with no result flag checked.
        return performSafeNetworkApiCall(apiCall = { apiService.getSuggestionList(pageId) }).collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }
}
