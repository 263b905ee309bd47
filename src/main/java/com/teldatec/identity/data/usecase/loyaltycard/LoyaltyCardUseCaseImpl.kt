/*
 * Routes loyalty card requests to one of two repositories, reading store ID, language, country and
 * reward calendar ID from the shared preferences when each call is made. The isShareSupported flag
 * picks the share card or my club path for the card summary, the reward milestone mapping and card
 * linking. Transaction history always goes to the share card repository, and country cards and
 * coupons always go to my club. Results, errors and loader changes come back only through the
 * callbacks passed to each repository call, and nothing is returned or cached here.
 */
package com.teldatec.identity.data.usecase.loyaltycard

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.register.Card
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository
import com.teldatec.identity.domain.loyaltycard.CreateShareRequestBody
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.RewardCalResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

/**
 * Class which performs the service calls for the loyalty card components, using either the
 * share card or the my club repository depending on whether share is supported.
 */
class LoyaltyCardUseCaseImpl(
        private val shareCardRepository: ShareCardRepository,
        private val myClubRepository: MyClubRepository,
        override var isShareSupported: Boolean,
        override var baseSharedPreferences: BaseSharedPreferences
) : LoyaltyCardUseCases {

    /**
     * Invokes based upon whether share is supported to get the card summary details
     * */
    override suspend fun fetchCardSummary(showHideLoader: (Boolean) -> Unit, onSuccess: (CardSummaryResponse) -> Unit, onError: (errorEntity: ErrorEntity) -> Unit) {
        // The my club path needs the store ID and language, while the share path takes only the
        // callbacks.
        if (isShareSupported) shareCardRepository.getCardSummery(showHideLoader, onSuccess, onError)
        else myClubRepository.getCardSummery(baseSharedPreferences.storeID, baseSharedPreferences.currentLanguage, showHideLoader, onSuccess, onError)
    }

    /**
     * Invokes based upon whether share is supported to fetch the share our reward details,
     * only when the matching milestone toggle is set
     * */
    override suspend fun fetchShareRewardData(showHideLoader: (Boolean) -> Unit, onSuccess: (RewardCalResponse) -> Unit, onError: (errorEntity: ErrorEntity) -> Unit) {
        // For either flag value, a null milestone toggle means no request is made and none of the
        // three callbacks runs, so the caller gets neither data, an error nor a loader change.
        if (isShareSupported) {
            if (FeatureToggleHelperImp.getShareCardMilestone() != null) {
                shareCardRepository.getRewardCalData(showHideLoader, baseSharedPreferences.rewardCalId, {
                    // The milestone mapping runs before onSuccess, so the callback sees mapped
                    // data; if shareRewardCalData is null, the response is passed on unmapped.
                    it.shareRewardCalData?.mapShareMilestone(FeatureToggleHelperImp.getShareCardMilestone())
                    onSuccess.invoke(it)
                }, onError)
            }
        } else {
            if (FeatureToggleHelperImp.getMyClubMilestone() != null) {
                // This branch also calls the share card repository with the same reward calendar
                // ID, and differs only in applying the my club milestone.
                shareCardRepository.getRewardCalData(showHideLoader, baseSharedPreferences.rewardCalId, {
                    it.shareRewardCalData?.mapMyClubMilestone(FeatureToggleHelperImp.getMyClubMilestone())
                    onSuccess.invoke(it)
                }, onError)
            }
        }

    }

    /**
     * Invokes to get the share card transaction history
     * */
    override suspend fun fetchTransactionHistory(showHideLoader: (Boolean) -> Unit, onSuccess: (TransactionListResponse) -> Unit, onError: (errorEntity: ErrorEntity) -> Unit) {
        // Uses the share card repository whatever isShareSupported holds, with the stored store ID
        // and language.
        shareCardRepository.getTransactionHistory(baseSharedPreferences.storeID, baseSharedPreferences.currentLanguage, showHideLoader, onSuccess, onError)
    }


    /**
     * Fetches country specific cards from my club with the stored store ID and language, whatever
     * isShareSupported holds.
     */
    override suspend fun getCountrySpecificCard(showHideLoader: (Boolean) -> Unit, onSuccess: (CountrySpecificCardResponse) -> Unit, onError: (errorEntity: ErrorEntity) -> Unit) {
        myClubRepository.getCountrySpecificCards(baseSharedPreferences.storeID, baseSharedPreferences.currentLanguage, showHideLoader, onSuccess, onError)
    }


    /**
     * Lists all club offers from my club, whatever isShareSupported holds.
     */
    override suspend fun getMyClubCoupons(showHideLoader: (Boolean) -> Unit, onSuccess: (CouponsData) -> Unit, onError: (errorEntity: ErrorEntity) -> Unit) {
        myClubRepository.listAllClubOffers(baseSharedPreferences.storeID, baseSharedPreferences.currentLanguage, showHideLoader, onSuccess, onError)
    }


    override suspend fun linkCard(mobileNumber: String?, showHideLoader: (Boolean) -> Unit, onSuccess: (GeneratedCard) -> Unit, onError: (errorEntity: ErrorEntity) -> Unit) {
        if (isShareSupported)
            // The share path ignores mobileNumber, and its request body carries only the fixed
            // type string.
            shareCardRepository.createCard(showHideLoader, onSuccess, onError, CreateShareRequestBody("share"))
        else {
            // The my club request takes mobileNumber as given, possibly null, and uses the stored
            // country for both city and country, while the other fields are fixed values.
            val requestBody = Card(
                    leadingName = "en",
                    phoneNumber = mobileNumber,
                    address = "address",
                    city = baseSharedPreferences.country,
                    postCode = "",
                    country = baseSharedPreferences.country,
                    receiveSms = "What is your mobile number?",
                    gender = "mr"
            )
            // registration and cardExist are both passed as false for this linking flow.
            myClubRepository.createCard(
                    requestBody,
                    registration = false,
                    cardExist = false,
                    baseSharedPreferences.storeID, baseSharedPreferences.currentLanguage,  showHideLoader, onSuccess, onError)
        }

    }


}
