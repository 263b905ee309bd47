/*
 * Two summary navigation cases, both carrying FtgOrderInfo; only UpdateSummary also carries an
 * OrderProvider.
 */
package app.ftg.product

import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import orderdetails.ui.OrderProvider

sealed class SummaryNavigation {
    data class GoToSummary(val orderInfo: FtgOrderInfo) : SummaryNavigation()

    data class UpdateSummary(
        val orderProvider: OrderProvider,
        val orderInfo: FtgOrderInfo
    ) : SummaryNavigation()
}
