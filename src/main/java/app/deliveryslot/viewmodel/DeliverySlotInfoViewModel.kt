package app.deliveryslot.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.deliveryslot.data.DeliverySlotApi
import com.cysanex.base.basefeatures.deliveryslot.model.DeliverySlotInfoResponse
import com.cysanex.base.model.data.DataState
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

/**
 * The next delivery slots for the header: loadNextSlot asks the store's delivery time for where
 * the user shops (coordinates with map addresses, else the area code) and hands the answer to
 * slotInfoData. The header view turns it into the express and standard texts and posts them, or
 * the clear event, back through the other three.
 */
class DeliverySlotInfoViewModel(
    private val application: Application,
    schedulerProvider: SchedulerProvider,
    private val deliverySlotApi: DeliverySlotApi,
    private val baseSharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    val slotInfoData = MutableLiveData<DeliverySlotInfoResponse>()
    val expressMessageData = MutableLiveData<String?>()
    val standardMessageData = MutableLiveData<String?>()
    val clearSlotsEvent = SingleLiveEvent<Boolean>()

    /** A failed or empty answer leaves the header as it is. */
    fun loadNextSlot() {
        val queryMap = StringUtils2.getAreaCodeOrLocation(
            application,
            baseSharedPreferences.getAreaCode(),
            baseSharedPreferences.getLatitude(),
            baseSharedPreferences.getLongitude(),
            false
        )
        val source = deliverySlotApi.getDeliverySlotInfo(
            baseSharedPreferences.tryToGetStoreID(),
            baseSharedPreferences.getCurrentLanguage(),
            queryMap
        ) ?: return
        execute(false, source) { result ->
            if (result.status?.currentState == DataState.Success.currentState) {
                result.data?.let { slotInfoData.value = it }
            }
        }
    }
}
