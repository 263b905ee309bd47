package com.jalladex.persistence.data.product.contract

/**
 * A product from the single-source product service, as the listings, carousels and search results
 * show it.
 */
interface SingleSourceContract : CommonProductContract
