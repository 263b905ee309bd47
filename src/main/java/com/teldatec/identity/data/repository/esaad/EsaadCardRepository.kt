/*
 * Contract for loading the suggestion model for a page id, reported through loading, success and
 * error callbacks.
 */
package com.teldatec.identity.data.repository.esaad

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.essad.EsaadSuggestionModel

interface EsaadCardRepository {
    suspend fun getEsaadSuggestionList(pageId: String, onLoading: (Boolean) -> Unit, onSuccess: (EsaadSuggestionModel) -> Unit, onError: (ErrorEntity) -> Unit)
}
