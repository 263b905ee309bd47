/*
 * Exposes screen actions (refresh, reset, close, retry) and newly published card details as Bundle
 * events, each held in a private trigger and observed through a read-only LiveData property.
 */
package payment.cards.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.payment.cards.data.model.CardInfo

class CardInfoViewModel(application: Application)  : RemoteDataViewModel(application, null) {

    companion object

    /**
     * Each trigger stays private so only this class posts to it, while its public LiveData twin is
     * the same object typed read-only for observers.
     */
    private val resetTrigger = SingleLiveEvent<Bundle>()
    val resetEvents: LiveData<Bundle> = resetTrigger

    private val cardInfoTrigger = SingleLiveEvent<Bundle>()
    val cardInfoEvents: LiveData<Bundle> = cardInfoTrigger

    private val closeTrigger = SingleLiveEvent<Bundle>()
    val closeEvents: LiveData<Bundle> = closeTrigger

    private val retryTrigger = SingleLiveEvent<Bundle>()
    val retryEvents: LiveData<Bundle> = retryTrigger

    private val refreshTrigger = SingleLiveEvent<Bundle>()
    val refreshEvents: LiveData<Bundle> = refreshTrigger

    /**
     * The four no-argument actions send a null Bundle, so observers get no extras.
     */
    fun refresh () {
        notifyLiveDataValue(refreshTrigger, null)
    }

    fun reset() {
        notifyLiveDataValue(resetTrigger, null)
    }

    fun close() {
        notifyLiveDataValue(closeTrigger, null)
    }

    fun retry() {
        notifyLiveDataValue(retryTrigger, null)
    }

    fun publishCardInfo(cardInfo: CardInfo) {
        // Observers must read the card back under the key card_info.
        val extras = bundleOf("card_info" to cardInfo)
        notifyLiveDataValue(cardInfoTrigger, extras)
    }

}
