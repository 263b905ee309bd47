/*
 * Static helpers for the FTG screens: building placeholder product rows, formatting store time
 * strings, picking title and payment-operation strings, and navigating. Each navigation helper
 * builds a directions action and hands it to the shared view model rather than to a controller.
 * Order confirmation reads the held cart response, builds the summary operation from it, and
 * clears it once the navigation is sent.
 */
package app.ftg.product

import android.content.Context
import app.config.env.FlutterConstants
import session.SessionIdManager
import app.country.CountryConfigHelper
import app.ftg.cart.FtgSharedViewModel
import app.ftg.payment.FtgFragmentPaymentDirections
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgAdditionalInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgSummaryPageOperation
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.payment.cards.data.model.CardInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FtgHelpers {

    companion object {
        /**
         * Yields one loading row per id, in the given order, with the product left null; duplicate
         * ids give duplicate rows and an empty list gives none.
         */
        fun createProductItems(type: String, ids: List<String>): List<FtgProductItem> =
            ids.map { barcode ->
                FtgProductItem(
                    componentType = type,
                    barcode = barcode,
                    state = FtgUiState.loadingState(),
                    product = null
                )
            }

        /**
         * Returns the current session id, or an empty string when there is none, whichever country
         * is selected.
         */
        fun resolveTitle(context: Context): String =
            if (CountryConfigHelper.isDefaultCountry(context)) {
                SessionIdManager.getSessionId().orEmpty()
            } else {
                SessionIdManager.getSessionId().orEmpty()
            }

        /**
         * With no end time, the start is shown with its AM/PM marker followed by the localized
         * starts label; otherwise the short-form start and the marked end are joined by a dash.
         */
        fun formatTimeRange(context: Context, startTime: String?, endTime: String?): String =
            if (endTime.isNullOrEmpty()) {
                "${formatTimeAmPm(startTime.toString())} " +
                        LocalizedStrings.getLocalizedString(context, R.string.mftg_starts)
            } else {
                "${formatTimeShort(startTime)} - ${formatTimeAmPm(endTime)}"
            }

        /**
         * Reformats a 24-hour time with seconds into an hour-and-minute pattern with no AM/PM
         * marker.
         */
        fun formatTimeShort(timeString: String?): String =
            DateMillisUtils.convertDateFormat(
                timeString,
                "HH:mm:ss",
                "h:mm"
            )

        /** The closed-store message: the time the store opens, with its AM/PM marker. */
        fun formatStartingHours(startingHours: String?): String = formatTimeAmPm(startingHours)

        /**
         * Same input pattern as the short form, but the output keeps a two-digit hour and appends
         * the AM/PM marker.
         */
        private fun formatTimeAmPm(timeString: String?): String =
            DateMillisUtils.convertDateFormat(
                timeString,
                "HH:mm:ss",
                "hh:mma"
            )

        /**
         * A new formatter is made per call because a SimpleDateFormat isn't thread-safe to share;
         * the default locale decides the month names and the AM/PM marker.
         */
        fun currentDateTimeLabel(): String =
            SimpleDateFormat(
                "dd MMMM yyyy - hh:mm a",
                Locale.getDefault()
            ).format(Date())

        /**
         * Returns the comma-separated operation list, the same for the default country and any
         * other.
         */
        fun getPaymentOperations(context: Context): String {
            val gccVisitor = CountryConfigHelper.isDefaultCountry(context)
            if (gccVisitor) {
                return "sale,create_payment_token"
            }
            return "sale,create_payment_token"
        }

        /**
         * The card travels as the action's argument to the edit-card screen.
         */
        fun navigateToEditCard(sharedVM: FtgSharedViewModel, cardModel: CardInfo) {
            val action = FtgFragmentPaymentDirections.ftgFragmentPaymentToFtgFragmentEditCard(cardModel)
            sharedVM.navigate(action)
        }

        fun navigateToOrderConfirmation(sharedVM: FtgSharedViewModel, additionalInfo: FtgAdditionalInfo) {
            // Leaves without navigating when the cart is empty, so requireCartResponse is reached
            // only for a non-empty cart.
            if (sharedVM.isCartEmpty) return
            val orderResponse = sharedVM.requireCartResponse()
            // Basket id and store code are copied into the operation here, so clearing the cart
            // response afterwards doesn't change what the summary screen receives.
            val operation = FtgSummaryPageOperation(
                Operation.OrderConfirmation(
                    FtgOrderInfo(
                        basketId = orderResponse.summary.basketId,
                        storeKey = orderResponse.store.code
                    ),
                    additionalInfo
                )
            )
            sharedVM.navigate(FtgFragmentPaymentDirections.globalActionSummaryFragmentAndClear(operation))
            // Runs after navigate, once the operation no longer needs the response.
            sharedVM.clearCartResponse()
        }

        fun navigateToOrderDetail(
            sharedVM: FtgSharedViewModel,
            orderInfo: FtgOrderInfo,
            showReportIssu: Boolean,
            isFromOrderList: Boolean,
            orderCanceled: Boolean,
            showToolbar: Boolean
        ) {
            // Flags are inverted into the operation's negatives: showToolbar false gives noToolBar
            // true, showReportIssu false gives noPayment true, and a cancelled order sets
            // noStatus.
            val operation = FtgSummaryPageOperation(
                Operation.OrderDetail(
                    orderInfo = orderInfo,
                    noToolBar = !showToolbar,
                    noPayment = !showReportIssu,
                    noStatus = orderCanceled,
                    isFromOrderList = isFromOrderList
                )
            )
            sharedVM.navigate(FtgFragmentPaymentDirections.globalActionSummaryFragment(operation))
        }

        /**
         * In a right-to-left locale (16, 8) becomes (8, 16); otherwise the pair is returned
         * unchanged. Being declared in the companion, it needs that scope to be called as an
         * extension.
         */
        fun Pair<Int, Int>.swapPairIfRtl(): Pair<Int, Int> {
            return if (InStoreHelper.isCurrentLocaleRtl()) second to first else this
        }
    }
}
