/*
 * Suspending source of delivery slot information for the given query parameters; the result may be
 * null.
 */
package app.deliveryslot.data

import com.cysanex.base.basefeatures.deliveryslot.model.DeliverySlotInfoResponse

import java.util.HashMap

interface DeliverySlotSource {
    suspend fun getDeliveryInfo(queryMap: HashMap<String,String>) : DeliverySlotInfoResponse?
}
