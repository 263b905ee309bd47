/*
 * Navigation route patterns, one object per screen. Braced segments are filled using
 * ScreenArguments names, as query parameters for the offer screens and as a path segment for
 * transaction detail.
 */
package com.teldatec.identity.domain.constents

sealed class Screens(val route: String) {
    object LinCard : Screens("link_card")
    object LinCardTermAndCondition : Screens("link_card_term_and_condition")
    object OfferList : Screens("offer_list?offerListType={offerListType}")
    object OfferDetail : Screens("offer_detail?offerId={offerId}&offerType={offerType}")
    object CardSummery : Screens("loyalty_card_summery")
    object TransactionList : Screens("transaction_list")
    object TransactionDetail : Screens("transaction_detail/{transactionId}")
}
