/*
 * Stock-check states: three plain objects, an out-of-stock result naming a store code, and a
 * success carrying cart data.
 */
package stockcheck

import com.jalladex.persistence.data.checkout.cart.CartData

sealed class StockResult {
    object Idle : StockResult()
    object Loading : StockResult()
    object Empty : StockResult()
    data class OutOfStock(val storeCode: String) : StockResult()
    data class Success(val cartData: CartData) : StockResult()
}
