/*
 * Builds one list of loyalty offers for display. When isShareSupported is true the offers come
 * from the share offer source, otherwise from the club offer source. Store ID and language come
 * from shared preferences on each call. Each repository response is mapped into LoyaltyOfferData,
 * with missing text fields turned into empty strings and the activation flag wrapped in Compose
 * state. The whole list then goes to onSuccess once, while the loading and error callbacks pass
 * through to the repository unchanged.
 */
package com.teldatec.identity.data.usecase.loyaltycard

import androidx.compose.runtime.mutableStateOf
import app.readwrite.booleanOrFalse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.getConvertedDate
import com.jalladex.carrefouruae.feature.pdp.domain.utils.encodeUrl
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository

/**
 * isShareSupported is a var, so changing it switches which source the next invoke uses.
 */
class LoyaltyCardOffersUseCase(
    private val shareCardRepository: ShareCardRepository,
    private val myClubRepository: MyClubRepository,
    var isShareSupported: Boolean,
    var baseSharedPreferences: BaseSharedPreferences,
) {

    /**
     * Nothing is returned directly; results arrive only through the callbacks, and onSuccess runs
     * after every coupon in the response has been mapped.
     */
    suspend operator fun invoke(
        onLoading: (Boolean) -> Unit,
        onSuccess: (response: ArrayList<LoyaltyOfferData>) -> Unit,
        onError: (error: ErrorEntity) -> Unit,
    )
    {
        // These are read fresh on each call, so the store and language held in preferences at that
        // moment decide which offers are requested.
        val storeId= baseSharedPreferences.getStoreID()
        val language=baseSharedPreferences.getCurrentLanguage()

        // The list is new on every call and is filled inside the success callback, so each
        // onSuccess receives only that call's offers.
        val loyaltyOffersList = ArrayList<LoyaltyOfferData>()
        // Only one source is queried per call, and the two lists are never merged. A null
        // shareCoupons list adds nothing, so onSuccess still runs with an empty list.
        if (isShareSupported) {
            // Share end dates are ISO timestamps with an offset, shown as day then short month. If
            // conversion returns null, expirationDate falls back to an empty string. offerCode is always
            // empty here.
            shareCardRepository.listAllShareOffers(storeId,language,onLoading,
                onSuccess = { response ->
                    response.shareCoupons?.forEach { shareCoupon ->
                        loyaltyOffersList.add(
                            LoyaltyOfferData(
                                id = shareCoupon.id.toString(),
                                title = shareCoupon.offerName.orEmpty(),
                                description = shareCoupon.subtitle.orEmpty(),
                                subTitle = shareCoupon.offerDescription.orEmpty(),
                                imageUrl = shareCoupon.mobileImage.orEmpty().encodeUrl(),
                                expirationDate = shareCoupon.endDate
                                    .getConvertedDate(
                                        "yyyy-MM-dd'T'HH:mm:ssXXX",
                                        "dd MMM"
                                    )
                                    ?: "",
                                isActivated = mutableStateOf(shareCoupon.action.accepted ?: false),
                                offerCode = "",
                                terms = shareCoupon.extraData?.terms.orEmpty()
                            )
                        )
                    }
                    onSuccess.invoke(loyaltyOffersList)
                }, onError
            )
        } else {
            // Club offers fill fields the share branch leaves out (uidAction, uid, numServer,
            // isPercentage and the coupon value fields), so code reading them must expect the
            // constructor defaults for share offers. A null coupons list adds nothing, so
            // onSuccess still runs with an empty list.
            myClubRepository.listAllClubOffers(storeId,language,onLoading,
                onSuccess = { response ->

                    response.coupons?.forEach {
                        // isActivated is true only when availability is exactly "3". A blank or null
                        // expiration_date gives an empty expirationDate. Otherwise the date is shown
                        // month first ("MMM dd"), unlike the share branch.
                        loyaltyOffersList.add(
                            LoyaltyOfferData(
                                id = it.numvouchers.orEmpty(),
                                uidAction = it.uidAction.orEmpty(),
                                uid = it.uid.orEmpty(),
                                numServer = it.numServer.orEmpty(),
                                title = it.title.orEmpty(),
                                description = it.name.orEmpty(),
                                subTitle = it.description.orEmpty(),
                                imageUrl = it.imageUrl.orEmpty().encodeUrl(),
                                expirationDate = (if (it.expiration_date.isNullOrBlank()) ""  else{it.expiration_date.getConvertedDate("yyyy-MM-dd HH:mm:ss", "MMM dd")}) ?: "",
                                isActivated = mutableStateOf(if (it.availability == "3") true else false),
                                offerCode = it.xml_ean ?: "",
                                isPercentage = it.percentage.booleanOrFalse(),
                                couponPointsValue = it.amount ?: "",
                                percentageValue = it.precentageValue ?: "",
                                couponMinvalue = it.minvalue ?: "",
                                couponUnity = it.unity ?: ""
                            )
                        )
                    }
                    onSuccess.invoke(loyaltyOffersList)

                }, onError
            )
        }
    }

}
