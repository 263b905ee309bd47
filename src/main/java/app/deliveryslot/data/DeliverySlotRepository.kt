/*
 * Fetches delivery slot information for the store and language held in shared preferences, then
 * stores the derived delivery state back there and publishes it on the event bus. getDeliveryInfo
 * calls the suspending API, and only a non-null body is passed to processResponse. processResponse
 * decides the express state, the express description text and the delivery area label. The caller
 * receives the same response object after these side effects.
 */
package app.deliveryslot.data

import android.text.TextUtils

import com.cysanex.base.basefeatures.deliveryslot.model.DeliverySlotInfoResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences

import formatter.DeliveryAreaFormatter

import events.EventBus

import express.ExpressState
import express.ExpressStatus
import express.LabelText

class DeliverySlotRepository(private val apiService: DeliverySlotApi, private val baseSharedPreferences: BaseSharedPreferences) : DeliverySlotSource{

    /**
     * Available services are saved first for every response. The express state and promise text
     * follow, and the delivery area label is published last, whichever branch ran.
     */
    private fun processResponse(response: DeliverySlotInfoResponse) {
        baseSharedPreferences.saveAvailableServices(response.availableServices)
        // With neither slot present, the stored slot info is cleared, express is marked as not
        // unavailable and the published status is UNKNOWN_STATE.
        if (response.mStandardSlot == null && response.mExpressSlot == null) {
            baseSharedPreferences.clearSlotInfo()
            baseSharedPreferences.setExpressUnavailable(false)
            EventBus.publishExpressStatus(ExpressStatus(ExpressState.UNKNOWN_STATE))
        } else {
            val expressStatus: ExpressStatus
            // The checks run in order, so a slot that is both unavailable and busy publishes
            // EXPRESS_OFFLINE with no disclaimer. When the express slot is missing, both checks
            // are false and the slot counts as active.
            if (response.mExpressSlot?.isAvailable == false) {
                baseSharedPreferences.setExpressUnavailable(true)
                expressStatus = ExpressStatus(ExpressState.EXPRESS_OFFLINE)
            } else if (response.mExpressSlot?.expressBusyStatusInfo?.isBusy == true) {
                baseSharedPreferences.setExpressUnavailable(true)
                expressStatus = ExpressStatus(ExpressState.EXPRESS_BUSY,
                    response.mExpressSlot?.expressBusyStatusInfo?.disclaimerMessage)
            } else {
                baseSharedPreferences.setExpressUnavailable(false)
                expressStatus = ExpressStatus(ExpressState.EXPRESS_ACTIVE)
            }
            EventBus.publishExpressStatus(expressStatus)
            var expressPromise = if (response.mExpressSlot == null) null else response.mExpressSlot?.nextAvailableSlot?.description
            // Example: an express slot with an empty next-slot description uses
            // expressDeliveryMessage if the toggle is on and that message is non-empty. Otherwise
            // it uses deliveryPromise, which may itself be null.
            if (response.mExpressSlot != null && TextUtils.isEmpty(expressPromise)) {
                // Fall back to the express delivery message, then to the delivery promise
                var expressMessageUsed = false
                if (FeatureToggleHelperImp.isFeatureSupported("earliest_delivery_in_minutes")) {
                    val expressDeliveryMessage = response.mExpressSlot?.expressDeliveryMessage
                    if (expressDeliveryMessage != null && !expressDeliveryMessage.isEmpty()) {
                        expressPromise = response.mExpressSlot?.expressDeliveryMessage
                        expressMessageUsed = true
                    }
                }
                if (!expressMessageUsed) {
                    expressPromise = if (response.mExpressSlot?.deliveryPromise != null) response.mExpressSlot?.deliveryPromise else null
                }
            }
            // The standard promise is stored only when the standard slot has a dayOfWeek;
            // otherwise null is stored.
            baseSharedPreferences.setStandardDeliveryPromise(if (response.mStandardSlot?.dayOfWeek == null) null else response.mStandardSlot?.deliveryPromise)
            baseSharedPreferences.setExpressDescription(expressPromise)
        }

        val deliveryLabel = DeliveryAreaFormatter.format(response.deliveryAreaInfo)
        baseSharedPreferences.setDeliveryArea(deliveryLabel)
        EventBus.publishLabelText(LabelText(deliveryLabel, baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getFooterText()))
    }

    /**
     * When the HTTP response has no body, null is returned and no preferences or events are
     * touched.
     */
    override suspend fun getDeliveryInfo(queryMap: java.util.HashMap<String, String>): DeliverySlotInfoResponse? {
        val storeId = baseSharedPreferences.tryToGetStoreID()
        val langCode = baseSharedPreferences.getCurrentLanguage()
        val response = apiService.fetchDeliverySlotInfo(storeId, langCode, queryMap).body()
        response?.let { processResponse(it) }
        return response
    }
}
