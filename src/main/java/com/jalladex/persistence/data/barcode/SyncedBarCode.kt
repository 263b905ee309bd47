/*
 * One stored barcode per card, keyed by cardID, which must be assigned before the row is saved.
 */
package com.jalladex.persistence.data.barcode

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "barcode")
class SyncedBarCode {
    @PrimaryKey
    lateinit var cardID: String
    var barCode: String? = null
    var barCodeExpirationTime: Date? = null
    var lastSyncDate: Date? = null
}
