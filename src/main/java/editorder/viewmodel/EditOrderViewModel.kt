/*
 * Amends an order and loads amendable orders through the repository, sending the store id,
 * language and an area code or location read from shared preferences. amendOrder raises the
 * amending flag, runs a network job and, on its result, clears the flag and then reports success
 * to the callback or maps the error code to a message. On failure it also records a failed id and
 * clears the saved amend details. fetchAmendableOrders publishes only non-empty lists.
 */
package editorder.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.editorder.EditOrdersRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendableOrder
import postorder.amend.AmendOrderCallback

class EditOrderViewModel(application: Application, private val editOrdersDataManager: EditOrdersRepository, private val sharedPreferences: BaseSharedPreferences) : BaseViewModel(application) {
    /**
     * Only set with non-empty lists, so an empty or missing result leaves the last value in place.
     */
    private val amendableOrders = SingleLiveEvent<List<AmendableOrder>>()
    private val amending = SingleLiveEvent<Boolean>()
    fun amendOrder(readyForReturnRequest: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        // Set before the job starts and cleared only in the result block passed to
        // launchNetworkJob.
        amending.value = true
        launchNetworkJob({
            editOrdersDataManager.amendOrder(sharedPreferences.tryToGetStoreID(), sharedPreferences.getCurrentLanguage(), StringUtils2.getAreaCodeOrLocation(getApplication(), sharedPreferences.getAreaCode(),sharedPreferences.getLatitude(),sharedPreferences.getLongitude(),false) , readyForReturnRequest)
        }, {
            amending.value = false
            // Starts from the stored failed-id list, or a new empty list if none is stored, so
            // each failure adds to earlier ones.
            val itemList = sharedPreferences.getAmendFailedOrderIds() ?: arrayListOf()
            if (it.data?.isAmmended == true) {
                editOrdersCallback.onAmendOrderSuccess(it.data)
            } else {
                // Map the error code to a message and record the id of the order that failed
                val messageResId = when (it.data?.meta?.errorCode) {
                    "351" -> {
                        itemList.add(it.data?.orderId)
                        R.string.order_started_packing
                    }

                    "352" -> {
                        val orderId = it.data?.orderId
                        val productId = it.data?.productId
                        // The key joins order id and product id, so order "A1" with product "P9"
                        // gives "A1P9"; if either is null, null is added.
                        itemList.add(if (orderId != null && productId != null) orderId + productId else null)
                        R.string.same_item_error
                    }

                    "353" -> {
                        itemList.add(it.data?.orderId)
                        R.string.item_time_expired
                    }

                    "354" -> {
                        itemList.add(it.data?.orderId)
                        R.string.item_max_cod_limit
                    }

                    else -> {
                        // A null or unknown error code falls back to the same message as code 351.
                        itemList.add(it.data?.orderId)
                        R.string.order_started_packing
                    }
                }
                // The whole list is stored as one JSON string.
                sharedPreferences.setAmendFailedOrderIds(Gson().toJson(itemList))
                sharedPreferences.setAmendOrderDetails(null)
                // The callback gets an empty string when the response has no order id.
                editOrdersCallback.onAmendOrderError(messageResId, it.data?.orderId.orEmpty())
            }
        })
    }

    fun getAmending(): LiveData<Boolean> = amending

    fun fetchAmendableOrders() {
        launchNetworkJob({
            editOrdersDataManager.getAmendableOrders(sharedPreferences.tryToGetStoreID(), sharedPreferences.getCurrentLanguage(), StringUtils2.getAreaCodeOrLocation(getApplication(),sharedPreferences.getAreaCode(),sharedPreferences.getLatitude(),sharedPreferences.getLongitude(),false))
        }, {
            val response = it.data?.amendableOrders
            // A null response or empty list leaves the observed value unchanged.
            if (response?.isNotEmpty() == true) {
                amendableOrders.value = response
            }
        })

    }

    fun getAmendableOrders(): LiveData<List<AmendableOrder>> {
        return amendableOrders
    }

}
