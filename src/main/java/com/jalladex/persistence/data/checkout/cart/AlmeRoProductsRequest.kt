package com.jalladex.persistence.data.checkout.cart

/**
 * The body of the request for replacement products of the cart's out-of-stock items. The cart is
 * named by the request's path and query, so the body carries nothing the app sets.
 */
class AlmeRoProductsRequest
