package app.cart3

import com.jalladex.persistence.data.product.contract.SingleSourceContract

interface SingleSourceProvider {
    /**
     * Always returns a non-null contract for the given position.
     */
    fun findSingleSource(sourcePosition: Int): SingleSourceContract
}
