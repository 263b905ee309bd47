/*
 * Result of FrequentlyBoughtAdapter.getSelectedItems: number of checked rows, the total already
 * formatted with currency, and the checked products in row order.
 */
package app.cart.quantity

import com.jalladex.persistence.data.product.contract.SingleSourceContract

data class FrequentlyBoughtSelectedItems(val totalSelectedItem: Int,
                                         val totalPrice:String,
                                         val productList: List<SingleSourceContract> )
