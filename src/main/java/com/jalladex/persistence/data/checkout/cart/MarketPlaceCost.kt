package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.checkout.shipment.MarketPlaceDeliveryCost

/**
 * A marketplace seller's cost, as the cart and its shipments list it: the same thing as
 * MarketPlaceDeliveryCost.
 */
typealias MarketPlaceCost = MarketPlaceDeliveryCost
