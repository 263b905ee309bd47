package com.jalladex.persistence.data.product.dao

import kotlinx.coroutines.flow.Flow

/**
 * getAllProductsQuantity may return null, so callers must handle a missing Flow.
 */
interface ProductQuantityRepo {
    /**
     * get all products quantity
     *
     * @return [Flow<List<ProductQuantityEntity>>]
     */
    fun getAllProductsQuantity(): Flow<List<ProductQuantityEntity>>?

    /**
     * Insert a list of products quantity in the database. If the products already exists, replace them.
     *
     * @param products the list of products to be inserted.
     */
    suspend fun insertProducts(products: List<ProductQuantityEntity>)

    /**
     * Insert a product in the database. If the product already exists, replace it.
     *
     * @param product the products to be inserted.
     */
    suspend fun insertProduct(product: ProductQuantityEntity)

    /**
     * Insert a product quantity in the database. If the product already exists, replace it.
     * remove all records and insert the new products quantity
     * @param products the list of products to be inserted.
     */
    suspend fun insertBatch(products: List<ProductQuantityEntity>)

    /**
     * remove all products quantity from database
     */
    suspend fun removeAll()

    /**
     * Deletes only the row matching all three key parts; other offers or delivery promises of the
     * same product remain.
     */
    suspend fun remove(productId:String,deliveryPromise:String,offerId: String)

}
