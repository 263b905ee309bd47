/*
 * Loads the generic club offers from my club for the stored store ID and language, and turns each
 * returned coupon into a LoyaltyOfferData for display. Null text fields become empty strings, the
 * image URL goes through encodeUrl, and the end date is reformatted. The full list goes to
 * onSuccess once the whole response is mapped, and errors pass straight to onError.
 */
package com.teldatec.identity.data.usecase.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.jalladex.carrefouruae.feature.pdp.domain.utils.encodeUrl
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository
import app.readwrite.booleanOrFalse

class LoyaltyGenericOffersUseCase(private val myClubRepository : MyClubRepository,
                                  var baseSharedPreferences: BaseSharedPreferences) {

    /**
     * Callers invoke the instance directly, as useCase(showHideLoader, onSuccess, onError).
     */
    suspend operator fun invoke(showHideLoader: (Boolean) -> Unit,
                                onSuccess: (ArrayList<LoyaltyOfferData>) -> Unit,
                                onError: (errorEntity: ErrorEntity) -> Unit ){

        // Read once per invocation, so a later change in the preferences does not affect a request
        // already sent.
        val storeId = baseSharedPreferences.storeID
        val language = baseSharedPreferences.currentLanguage

        // A new list is built on each invocation, so each success callback gets its own list. If
        // coupons is null, onSuccess still runs with an empty list.
        val adapterItems : ArrayList<LoyaltyOfferData> = ArrayList()

        myClubRepository.listAllGenericClubOffers(storeId, language, showHideLoader, { response ->
            response.coupons?.let { clubOfferDataList ->
                clubOfferDataList.forEach {
                    // A null or blank offerEndDate gives an empty expirationDate; otherwise the
                    // date is converted from the "yyyy-MM-dd HH:mm:ss" pattern to the "MMM dd"
                    // pattern.
                    val loyaltyOfferData = LoyaltyOfferData(
                            id = it.numOffer ?: "",
                            description = it.description ?: "",
                            title = it.title ?: "",
                            subTitle = it.subTitle ?: "",
                            imageUrl = it.imageUrl.orEmpty().encodeUrl(),
                            expirationDate = if (!it.offerEndDate.isNullOrBlank()) DateMillisUtils.convertDateFormat(
                                    it.offerEndDate.orEmpty(),
                                    "yyyy-MM-dd HH:mm:ss",
                                    "MMM dd"
                            ) else "",
                            offerCode = it.xml_ean.orEmpty(),
                            percentageValue = it.precentageValue.orEmpty(),
                            couponMinvalue = it.minvalue.orEmpty(),
                            couponPointsValue = it.amount.orEmpty(),
                            couponUnity = it.unity.orEmpty(),
                            isPercentage = it.percentage.booleanOrFalse()
                    )
                    adapterItems.add(loyaltyOfferData)
                }
            }
            // Runs after every coupon has been mapped, and the list keeps the order of the
            // response.
            onSuccess.invoke(adapterItems)
        }, onError)
    }
}
