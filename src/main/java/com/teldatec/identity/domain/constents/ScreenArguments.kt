/*
 * Navigation argument names; each arg string matches a braced placeholder in a Screens route.
 */
package com.teldatec.identity.domain.constents

sealed class ScreenArguments(val arg: String) {
    object OfferId : ScreenArguments("offerId")
    object OfferListType : ScreenArguments("offerListType")
    object OfferType : ScreenArguments("offerType")
    object TransactionId: ScreenArguments("transactionId")
}
