package app.cart3

import com.jalladex.persistence.data.product.contract.SingleSourceContract

interface SingleSourceProvider {
    /**
     * The contract shown at the given position, or null when the position has no product.
     */
    fun findSingleSource(sourcePosition: Int): SingleSourceContract?
}
