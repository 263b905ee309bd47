/*
 * Forwards each repository call directly to ProductQuantityDao. The suspend functions switch no
 * dispatcher, so the caller's context decides which thread runs the DAO work.
 */
package com.jalladex.persistence.data.product.dao

import kotlinx.coroutines.flow.Flow

internal class ProductQuantityRepoImpl(val productQuantityDao: ProductQuantityDao) :
    ProductQuantityRepo {
    override fun getAllProductsQuantity(): Flow<List<ProductQuantityEntity>>? {
       return productQuantityDao.getGetAllPersistedProductQuantity()
    }

    override suspend fun insertProducts(products: List<ProductQuantityEntity>) {
        productQuantityDao.insertAll(products)
    }

    override suspend fun insertProduct(product: ProductQuantityEntity) {
        productQuantityDao.insert(product)
    }

    /**
     * Replaces the whole table: removeAll runs first, so rows missing from products are gone
     * afterward, and then the new rows are inserted. These are two separate DAO calls, not one
     * transaction.
     */
    override suspend fun insertBatch(products: List<ProductQuantityEntity>) {
        removeAll()
        insertProducts(products)
    }


    override suspend fun removeAll() {
        productQuantityDao.clearAll()
    }

    override suspend fun remove(productId:String,deliveryPromise:String,offerId: String) {
        productQuantityDao.remove(productId,deliveryPromise,offerId)
    }
}
