package com.jalladex.persistence.data.postorder

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The shipments the customer has cancelled, remembered on the device until the order list shows them
 * as cancelled.
 */
interface CancelledShipmentsRepo {

    fun getCancelledShipments(): Flowable<List<CancelledShipmentEntity>>

    fun insertShipment(shipmentEntity: CancelledShipmentEntity): Completable

    fun remove(shipmentId: String): Completable
}
