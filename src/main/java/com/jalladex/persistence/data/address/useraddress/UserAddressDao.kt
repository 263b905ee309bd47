package com.jalladex.persistence.data.address.useraddress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class UserAddressDao {

    /**
     * Emits the stored row, and again whenever the table changes; nothing while it is empty.
     */
    @Query("SELECT * FROM user_address LIMIT 1")
    abstract fun getGetAllAddress(): Flowable<UserAddress>

    /**
     * A row with the same address_id is replaced. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserAddress(user: UserAddress): Long

    /**
     * Matches by address_id; returns the number of rows changed.
     */
    @Update
    abstract fun updateUserAddress(user: UserAddress): Int

    @Query("DELETE FROM user_address")
    abstract fun clearDb()
}
