/*
 * Room row recording a cancelled shipment, keyed by its shipment ID, with a nullable cancelledOn
 * string.
 */
package com.jalladex.persistence.data.postorder

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DatabaseConstant.TABLE_CANCELLED_SHIPMENT)
data class CancelledShipmentEntity(

        @PrimaryKey
        @ColumnInfo(name = ID)
        val shipmentId: String,

        @ColumnInfo(name = CANCELLED_ON)
        var cancelledOn: String? = null
)
