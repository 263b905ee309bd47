/*
 * Publishes gift card outcomes through three event holders for redemption success, card details
 * and a reset signal. Each post method packs its values into a Bundle under the private keys and
 * passes it to notifyLiveDataValue. Observers read the public getters, which return the same
 * objects.
 */
package giftcard.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class GiftCardResultViewModel(application: Application) : RemoteDataViewModel(application, null) {

    companion object {
        // Bundle keys for the posted gift card results
        private const val GIFT_CARD_REDEMPTION_SUCCESS = "GIFT_CARD_REDEMPTION_SUCCESS"
        private const val GIFT_CARD_NUM = "GIFT_CARD_NUM"
        private const val GIFT_CARD_BALANCE = "GIFT_CARD_BALANCE"
        private const val GIFT_CARD_ISO_BALANCE = "GIFT_CARD_ISO_BALANCE"
    }

    private val detailsMutable = SingleLiveEvent<Bundle?>()
    val details: SingleLiveEvent<Bundle?> get() = detailsMutable

    private val redemptionSuccessMutable = SingleLiveEvent<Bundle?>()
    val redemptionSuccess: SingleLiveEvent<Bundle?> get() = redemptionSuccessMutable

    private val resetMutable = SingleLiveEvent<Bundle?>()
    val reset: SingleLiveEvent<Bundle?> get() = resetMutable

    /**
     * With no argument this posts false, so a successful redemption must pass true explicitly.
     */
    fun postRedemptionSuccess(success: Boolean = false) {
        notifyLiveDataValue(
            redemptionSuccessMutable,
            bundleOf(
                GIFT_CARD_REDEMPTION_SUCCESS to success
            )
        )
    }

    /**
     * The balance is stored as a Double and isoBalance as an Int, so readers must use the matching
     * Bundle getters.
     */
    fun postGiftCardDetails(giftCardNumber: String, balance: Double, isoBalance: Int) {
        notifyLiveDataValue(
            detailsMutable,
            bundleOf(
                GIFT_CARD_NUM to giftCardNumber,
                GIFT_CARD_BALANCE to balance,
                GIFT_CARD_ISO_BALANCE to isoBalance
            )
        )
    }

    /**
     * This posts null rather than an empty Bundle, so observers of reset must accept a null value.
     */
    fun postReset() {
        notifyLiveDataValue(resetMutable, null)
    }

}
