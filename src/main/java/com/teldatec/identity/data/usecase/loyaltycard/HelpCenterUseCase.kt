/*
 * Fetches help center information for the store ID and language saved in shared preferences. The
 * repository's loading, success and error results go straight to the caller's callbacks.
 */
package com.teldatec.identity.data.usecase.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.loyalty.HelpCenterResposne
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository

class HelpCenterUseCase(
    private val shareCardRepository: ShareCardRepository,
    var isShareSupported: Boolean,
    var baseSharedPreferences: BaseSharedPreferences,
) {

    suspend operator fun invoke(
        onLoading: (Boolean) -> Unit,
        onSuccess: (response: HelpCenterResposne) -> Unit,
        onError: (error: ErrorEntity) -> Unit,
    )
    {
        // Both values are read at call time, so a store or language change takes effect on the
        // next invocation.
        val storeId= baseSharedPreferences.getStoreID()
        val language=baseSharedPreferences.getCurrentLanguage()

        shareCardRepository.getHelpCenterInfo(storeId,language,onLoading, onSuccess, onError)
    }

}
