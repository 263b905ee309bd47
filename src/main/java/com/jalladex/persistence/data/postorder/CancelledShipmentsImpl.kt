/*
 * Adapts the cancelled-shipment DAO to RxJava: the read returns the DAO's Flowable as is, while
 * inserts and removals are wrapped in Completables.
 */
package com.jalladex.persistence.data.postorder

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class CancelledShipmentsImpl (val cancelledShipmentDao: CancelledShipmentDao): CancelledShipmentsRepo {

    override fun getCancelledShipments(): Flowable<List<CancelledShipmentEntity>> =
         cancelledShipmentDao.getGetCancelledShipments()

    /**
     * fromCallable defers the DAO call until subscription, and any exception it throws becomes
     * onError.
     */
    override fun insertShipment(shipmentEntity: CancelledShipmentEntity): Completable  =
        Completable.fromCallable {
            cancelledShipmentDao.insertShipment(shipmentEntity)
        }



    override fun remove(shipmentId: String): Completable =
        Completable.fromCallable {
            cancelledShipmentDao.remove(shipmentId)
        }

}
