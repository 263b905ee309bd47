/*
 * Declares the buy-again analytics calls: a click, a selection with its position, and a screen
 * view.
 */
package analytics4

import android.content.Context

interface BuyAgainAnalytics {

    fun trackBuyAgainClicked(productCode: String?,label : String?, channel: String)

    fun trackBuyAgainSelected(productCode: String?, index: Int,pageNumber: Int, channel: String)

    fun openBuyAgainScreen(context: Context)
}
