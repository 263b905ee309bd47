package listener

import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData

/** Told when the shopper activates (or deactivates) a shared offer shown in its detail sheet. */
fun interface ShareOfferActionListener {
    fun onActivateClick(shareOfferDetailData: ShareOfferDetailData)
}
