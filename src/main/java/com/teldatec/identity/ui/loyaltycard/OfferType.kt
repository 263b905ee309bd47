/*
 * Fixed set of offer categories; each param string is compared against a route's offerType.
 */
package com.teldatec.identity.ui.loyaltycard

sealed class OfferType(val param: String) {
    data object ViewAll: OfferType("view_all")
    data object GenericOffers: OfferType("genericOffers")
    data object Activated: OfferType("activated")
    data object PersonaliseOffers: OfferType("personaliseOffers")

}
