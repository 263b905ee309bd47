/*
 * Room access to per-product quantity rows: a query that streams the whole table as a Flow,
 * REPLACE inserts for one or many rows, and deletes of the whole table or of one keyed row.
 */
package com.jalladex.persistence.data.product.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductQuantityDao {

    @Query("SELECT * FROM ${DatabaseConstant.TABLE_PRODUCT_QUANTITY}")
    fun getGetAllPersistedProductQuantity(): Flow<List<ProductQuantityEntity>>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(blog: List<ProductQuantityEntity>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blog: ProductQuantityEntity?)

    @Query("DELETE FROM ${DatabaseConstant.TABLE_PRODUCT_QUANTITY}")
    fun clearAll()
    /**
     * Matches the full composite key, so only the row with that product, delivery promise and
     * offer is deleted.
     */
    @Query("DELETE FROM ${DatabaseConstant.TABLE_PRODUCT_QUANTITY} where product_id=:productId and delivery_promise=:deliveryPromise and offer_id=:offerId")
    fun remove(productId:String,deliveryPromise:String,offerId:String)

}
