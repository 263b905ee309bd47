/*
 * Switches one loyalty offer on or off. When share is supported, the request goes to the share
 * card repository; otherwise it goes to the my club activate or deactivate endpoint. The store ID
 * and language come from the shared preferences at call time. The loader, success and error
 * callbacks pass straight through to the chosen repository call.
 */
package com.teldatec.identity.data.usecase.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.loyalty.CouponActivateDeactivateData
import com.teldatec.identity.data.models.loyalty.CouponActivationDeactivateRequest
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest

class SwitchLoyaltyOfferActivationUseCase (private val shareCardRepository: ShareCardRepository,
                                           private val myClubRepository: MyClubRepository,
                                           var isShareSupported : Boolean,
                                           var baseSharedPreferences: BaseSharedPreferences) {

    /**
     * Wraps the offer's uid, uidAction and numServer in a one-element list, the form that both my
     * club activation and deactivation requests take.
     */
    private fun createRequest(data: LoyaltyOfferData): List<CouponActivateDeactivateData> {
        return arrayListOf(
            CouponActivateDeactivateData(
                uid = data.uid,
                uidAction = data.uidAction,
                numServer = data.numServer
            )
        )
    }

    suspend operator fun invoke(isOfferActivated : Boolean,
                                data: LoyaltyOfferData,
                                showHideLoader: (Boolean) -> Unit,
                                onSuccess: (isOfferActivated : Boolean) -> Unit,
                                onError: (errorEntity: ErrorEntity) -> Unit){

        val storeId = baseSharedPreferences.storeID
        val language = baseSharedPreferences.currentLanguage

        // Order matters here: isShareSupported is checked first, so on the share path
        // isOfferActivated only sets a flag in the request and does not choose an endpoint.
        when {
            // data.id must parse as a Long, or toLong throws NumberFormatException, for example on
            // an empty id.
            isShareSupported ->
                shareCardRepository.activateOrDeactivateCoupons(storeId,
                    language,
                    ShareCouponActivateDeactivationRequest(isOfferActivated,data.id.toLong()),
                    showHideLoader, onSuccess, onError)
            // My club has separate endpoints, so true goes to activation and false falls through
            // to deactivation with the same kind of request body.
            isOfferActivated -> {
                val activationRequest = CouponActivationDeactivateRequest(createRequest(data))
                myClubRepository.activateMyClubCoupons(
                    storeId = storeId,
                    lang = language,
                    couponActivationDeactivateRequest = activationRequest,
                    onLoading = showHideLoader,
                    onSuccess = onSuccess, onError = onError)
            }
            else -> {
                val activationRequest = CouponActivationDeactivateRequest(createRequest(data))
                myClubRepository.deactivateMyClubCoupons(
                    storeId = storeId,
                    lang = language,
                    couponActivationDeactivateRequest = activationRequest,
                    onLoading = showHideLoader,
                    onSuccess = onSuccess, onError = onError)
            }
        }
    }
}
