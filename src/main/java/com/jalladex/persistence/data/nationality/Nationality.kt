/*
 * Room entity for one row of the nationality table, keyed by country code rather than by name.
 */
package com.jalladex.persistence.data.nationality

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = TABLE_Nationality)
class Nationality{

    @ColumnInfo(name = COLUMN_COUNTRY_NAME)
    var country_name: String = ""

    /**
     * The code is set by hand, not generated, so two rows both left at the empty default would
     * share one key.
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = COLUMN_COUNTRY_CODE)
    var code: String = ""

    
}
