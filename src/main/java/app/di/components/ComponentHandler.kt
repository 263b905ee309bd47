/*
 * Declares the three binding callbacks, one for each of the three Google ad view holder types.
 */
package app.di.components

import ads.monetization.GoogleAdsItemViewHolder
import ads.monetization.GoogleAdListingViewHolder
import app.ads.GoogleAdMonetizationViewHolder

interface ComponentHandler {
    fun bindRequest(viewHolder: GoogleAdsItemViewHolder)

    fun bindAction(googleAdListing: GoogleAdListingViewHolder)

    fun bindEvent(viewHolder: GoogleAdMonetizationViewHolder)
}
