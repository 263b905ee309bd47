package com.jalladex.persistence.data.address.useraddress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalladex.persistence.data.address.Address

/**
 * The whole address list sits in one column, which Room can only store through a type converter.
 */
@Entity(tableName = "user_address")
data class UserAddress(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "address_id")
    var addressId: Int = 0,
    @ColumnInfo(name = "user_address")
    var userAddresses: List<Address>? = null
)
