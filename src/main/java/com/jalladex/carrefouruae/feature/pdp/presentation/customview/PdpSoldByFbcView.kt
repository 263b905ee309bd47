/*
 * Shows a product page's seller line as a Compose view hosted in the classic view system, with a
 * tappable info action for FBC offers. bind stores the product and fragment manager, asks
 * PdpSoldByViewLogic whether the main offer is sold and fulfilled together, then builds the
 * localized sold-by and fulfilled-by texts into Compose state. Content reads that state: null
 * hides the view, true renders the combined line and false renders separate sold-by and
 * fulfilled-by lines through PdpSoldByUi. In both branches a tap opens a bottom sheet built from
 * the country's FBC messages and sends a tooltip analytics event.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager

import app.country.CountryConfigHelper

import app.widget.hide
import app.widget.show

import app.ui.util.LocalizedStrings

import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpEventUtil
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.PdpSoldByViewLogic
import com.jalladex.carrefouruae.landeria.R

import pdp.soldby.PdpSoldByUi

class PdpSoldByFbcView(context: Context, val attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    /**
     * Read only by the two show branches, which Content reaches only after bind has assigned these
     * fields and a non-null soldAndFulfilled.
     */
    private lateinit var productContract: ProductContract
    private lateinit var manager: FragmentManager
    /**
     * Held in Compose state, so the writes made in bind recompose Content; the empty defaults are
     * replaced before either show branch runs.
     */
    private var soldByOrSoldFulfilledBy by mutableStateOf("")
    private var fulfillBy by mutableStateOf("")
    /**
     * Three-way switch for Content: null until bind runs, then whatever isSoldAndFulfilled returns
     * for the main offer.
     */
    private var soldAndFulfilled by mutableStateOf<Boolean?>(null)
    private val viewLogic = PdpSoldByViewLogic()
    private val soldByRenderer = PdpSoldByUi()

    @Composable
    private fun ShowSoldBy() {
        // Undoes a hide from an earlier null state; it runs again on every recomposition of this
        // branch.
        show(this@PdpSoldByFbcView)
        val mainOffer = productContract.mainOffer
        // An absent main offer counts as not FBC.
        val isFbc = mainOffer?.getisFbc() ?: false
        // Built on each composition but only run on tap, so the country config and threshold are
        // read at click time; the sheet text is the static description, a space, then the
        // threshold message, with empty strings where the config lacks values.
        val onClick: () -> Unit = {
            val config = CountryConfigHelper.getCountryConfig()
            val messages = config?.fbcMessages?.fulfilled
            val freeShippingThreshold = PdpUtils.setFreeShippingTextValueMKP(
                context,
                productContract.price.currency,
                productContract.freeShippingThreshold.toString()
            )
            val threshold = viewLogic.getThresholdMessage(
                productContract.mainOffer,
                messages?.dynDesc ?: "",
                freeShippingThreshold
            )
            val msgSoldByFulfilled = "${messages?.staticDesc ?: ""} $threshold"

            val sheet = viewLogic.getFbcBottomSheet(messages?.title, msgSoldByFulfilled)
            trackTooltipClick(productContract.productId, "FBCtooltip_click")
            sheet?.showInfoSheet(manager)
        }

        soldByRenderer.showSoldBy(soldByOrSoldFulfilledBy, fulfillBy, isFbc, onClick)
    }

    /**
     * Sends nothing when context is null; otherwise reports the event name together with the
     * product id.
     */
    private fun trackTooltipClick(productId: String, name: String) {
        val context = context
        if (context != null) {
            val eventUtil = PdpEventUtil()
            eventUtil.sendAnalyticsEvent(context, name, productId)
        }
    }

    @Composable
    private fun showSoldAndFulfilledBy() {
        show(this@PdpSoldByFbcView)
        // A null shop name becomes an empty string before the Carrefour check.
        val shopName = productContract.mainOffer.shopName ?: ""
        val isCarrefour = viewLogic.isCarrefour(shopName)
        val mainOffer = productContract.mainOffer
        val isFbc = mainOffer?.getisFbc() ?: false
        // Same flow as the sold-by tooltip but using the soldAndFulfilled messages;
        // getMessForSoldAndFBS gets both the bare static description and the static-plus-threshold
        // text and chooses between them using isCarrefour.
        val onClick: () -> Unit = {
            val config = CountryConfigHelper.getCountryConfig()
            val messages = config?.fbcMessages?.soldAndFulfilled
            val freeShippingThreshold = PdpUtils.setFreeShippingTextValueMKP(
                context,
                productContract.price.currency,
                productContract.freeShippingThreshold.toString()
            )
            val threshold = viewLogic.getThresholdMessage(
                productContract.mainOffer,
                messages?.dynDesc ?: "",
                freeShippingThreshold
            )
            val msgSoldFulfilled = viewLogic.getMessForSoldAndFBS(
                isCarrefour,
                messages?.staticDesc ?: "",
                "${messages?.staticDesc ?: ""} $threshold"
            )
            val sheet = viewLogic.getFbcBottomSheet(messages?.title, msgSoldFulfilled)
            trackTooltipClick(productContract.productId, "FBCtooltip_click")
            sheet?.showInfoSheet(manager)
        }

        soldByRenderer.showSoldAndFulfilled(soldByOrSoldFulfilledBy, isFbc, onClick)
    }

    @Composable
    override fun Content() {
        // Before bind, soldAndFulfilled is null, so the view stays hidden and the lateinit fields
        // are never read.
        when (soldAndFulfilled) {
            true -> showSoldAndFulfilledBy()
            false -> ShowSoldBy()
            null -> hide(this@PdpSoldByFbcView)
        }
    }

    fun bind(productContract: ProductContract, manager: FragmentManager) {
        this.productContract = productContract
        this.manager = manager
        // Disposes the composition when the view is detached from its window or released from a
        // RecyclerView pool.
        this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        // Local helper run once at the end of bind; it must follow the soldAndFulfilled assignment
        // because both text choices read that value.
        fun setSoldBy() {

            // Sold by
            val deliveredOrFulfilled = viewLogic.getDeliveredOrFulfilled(
                productContract.mainOffer,
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.sold_and_fulfilled_by
                ),
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.sold_and_delivered_by
                )
            )
            // Candidate pairing the label chosen by getDeliveredOrFulfilled with the localized
            // Carrefour name.
            val soldByOrSoldAndFulfilledBy =
                "$deliveredOrFulfilled ${LocalizedStrings.getLocalizedString(context, R.string.carrefour)}"
            // Alternative candidate naming the offer's shop after the sold-by label, with an empty
            // name when shopName is null.
            val soldByOrSoldFulfilledByShopName =
                "${LocalizedStrings.getLocalizedString(context, R.string.sold_by)} ${productContract.mainOffer.shopName ?: ""}"

            // getSoldByText picks one of the two candidates from soldAndFulfilled; the state write
            // triggers recomposition.
            soldByOrSoldFulfilledBy = viewLogic.getSoldByText(
                soldAndFulfilled,
                soldByOrSoldFulfilledByShopName,
                soldByOrSoldAndFulfilledBy
            )

            // Fulfill by
            val fulfillBy1 = viewLogic.getDeliveredOrFulfilled(
                productContract.mainOffer,
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.fulfilled_by
                ),
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.delivered_by
                ),
            )
            val fullFilledBy1 =
                "$fulfillBy1 ${LocalizedStrings.getLocalizedString(context, R.string.carrefour)}"

            // Only the false branch passes fulfillBy to the renderer; the combined branch ignores
            // it.
            fulfillBy = viewLogic.getFulfillByText(
                soldAndFulfilled,
                fullFilledBy1
            )
        }


        // Assigned first because setSoldBy reads it; a non-null value also moves Content out of
        // the hidden branch.
        soldAndFulfilled = viewLogic.isSoldAndFulfilled(productContract.mainOffer)
        setSoldBy()
    }
}
