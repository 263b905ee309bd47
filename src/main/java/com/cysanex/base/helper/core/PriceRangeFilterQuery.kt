/*
 * Process-wide mutable minimum and maximum price, kept as strings and both starting empty.
 */
package com.cysanex.base.helper.core

object PriceRangeFilterQuery {
    var minPrice: String = ""
    var maxPrice: String = ""
}
