package com.jalladex.persistence.data.postorder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class CancelledShipmentDao {

    /**
     * Emits every cancelled shipment, and again whenever the table changes.
     */
    @Query("SELECT * FROM ${DatabaseConstant.TABLE_CANCELLED_SHIPMENT}")
    abstract fun getGetCancelledShipments(): Flowable<List<CancelledShipmentEntity>>

    /**
     * A shipment already stored is replaced, so its cancelledOn is updated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertShipment(shipment: CancelledShipmentEntity): Long

    @Query("DELETE FROM ${DatabaseConstant.TABLE_CANCELLED_SHIPMENT} WHERE $ID = :shipmentId")
    abstract fun remove(shipmentId: String): Int
}
