/*
 * Single-method callback that hands one IndexHolder result to its implementer.
 */
package app.landingpages

import mall.shops.IndexHolder

interface ShopListener {
    fun onResult(data: IndexHolder)
}
