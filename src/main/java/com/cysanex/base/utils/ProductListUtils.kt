package com.cysanex.base.utils

import com.jalladex.persistence.data.product.contract.CommonProductContract
import session.AppSession

object ProductListUtils {

    /**
     * Caches the listed products' images through the application context, so the rows that show
     * them later draw from the cache.
     */
    fun cacheProducts(products: List<CommonProductContract>) {
        ProductPriceHelper.cacheProductImages(products, AppSession.getContext())
    }
}
