package com.teldatec.identity.data.usecase.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.RewardCalResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

/**
 * Interface which provides the loyalty card use cases
 */
interface LoyaltyCardUseCases {

    /**
     * Chooses between the share card and the my club paths in the implementation. It is a var, so
     * changing it affects every later call.
     */
    var isShareSupported: Boolean
    /**
     * The store ID, current language, country and reward calendar ID are read from here at each
     * call, not cached, so later calls pick up changed preferences.
     */
    var baseSharedPreferences: BaseSharedPreferences

    /**
     * Use case which fetches the loyalty card summary details [CardSummaryResponse].
     *
     * @param showHideLoader [Boolean] shows/hides the loader on card summary service call.
     * @param onSuccess [(CardSummaryResponse) -> Unit] succes callback which is invoked on success
     * @param onError [(errorEntity: ErrorEntity) -> Unit] error callback which is invoked on error
     * */
    suspend fun fetchCardSummary(
            showHideLoader: (Boolean) -> Unit,
            onSuccess: (CardSummaryResponse) -> Unit,
            onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * Use case which fetches the share our reward details [RewardCalResponse]
     *
     * @param showHideLoader [Boolean] shows/hides the loader on the service call.
     * @param onSuccess [(RewardCalResponse) -> Unit] succes callback which is invoked on success
     * @param onError [(errorEntity: ErrorEntity) -> Unit] error callback which is invoked on error
     */
    suspend fun fetchShareRewardData(
            showHideLoader: (Boolean) -> Unit,
            onSuccess: (RewardCalResponse) -> Unit,
            onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * Use case which fetches the share card transaction history [TransactionListResponse]
     *
     * @param showHideLoader [Boolean] shows/hides the loader on the service call.
     * @param onSuccess [(TransactionListResponse) -> Unit] succes callback which is invoked on success
     * @param onError [(errorEntity: ErrorEntity) -> Unit] error callback which is invoked on error
     */
    suspend fun fetchTransactionHistory(
            showHideLoader: (Boolean) -> Unit,
            onSuccess: (TransactionListResponse) -> Unit,
            onError: (errorEntity: ErrorEntity) -> Unit
    )


    /**
     * Use case which fetches the my club country specific card [CountrySpecificCardResponse]
     *
     * @param showHideLoader [Boolean] shows/hides the loader on the service call.
     * @param onSuccess [(CountrySpecificCardResponse) -> Unit] succes callback which is invoked on success
     * @param onError [(errorEntity: ErrorEntity) -> Unit] error callback which is invoked on error
     */
    suspend fun getCountrySpecificCard(
            showHideLoader: (Boolean) -> Unit,
            onSuccess: (CountrySpecificCardResponse) -> Unit,
            onError: (errorEntity: ErrorEntity) -> Unit
    )


    /**
     * Use case which fetches the my club coupons [CouponsData]
     *
     * @param showHideLoader [Boolean] shows/hides the loader on the service call.
     * @param onSuccess [(CouponsData) -> Unit] succes callback which is invoked on success
     * @param onError [(errorEntity: ErrorEntity) -> Unit] error callback which is invoked on error
     */
    suspend fun getMyClubCoupons(
            showHideLoader: (Boolean) -> Unit,
            onSuccess: (CouponsData) -> Unit,
            onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * Use case which links a card [GeneratedCard]
     *
     * @param mobileNumber [String] user mobile number
     * @param showHideLoader [Boolean] shows/hides the loader on the service call.
     * @param onSuccess [(GeneratedCard) -> Unit] succes callback which is invoked on success
     * @param onError [(errorEntity: ErrorEntity) -> Unit] error callback which is invoked on error
     */
    suspend fun linkCard(
            mobileNumber: String?,
            showHideLoader: (Boolean) -> Unit,
            onSuccess: (GeneratedCard) -> Unit,
            onError: (errorEntity: ErrorEntity) -> Unit
    )
}
