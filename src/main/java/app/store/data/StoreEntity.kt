/*
 * Room row for the stores table with a generated integer key and nullable fields.
 */
package app.store.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stores")
class StoreEntity {

    /**
     * Leaving 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var storeName: String? = null

    var pfxCode: String? = null
}
