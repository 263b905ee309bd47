/*
 * Domain entry point for fetching earn-more suggestions for an ID. It adds no logic of its own and
 * hands the ID and all three callbacks to the repository.
 */
package com.teldatec.identity.domain.esaad

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.essad.EsaadSuggestionModel
import com.teldatec.identity.data.repository.esaad.EsaadCardRepository
import javax.inject.Inject

class EsaadCardUseCase @Inject constructor(
    private val repository: EsaadCardRepository
) {
    suspend fun getEarnMoreSuggestionList(
        id: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (EsaadSuggestionModel) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The success lambda passes the model to onSuccess unchanged.
        repository.getEsaadSuggestionList(id, onLoading, { onSuccess(it) }, onError)
    }
}
