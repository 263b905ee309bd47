/*
 * Checkbox state and product read from one adapter row; product is null for other holder types.
 */
package app.cart.quantity

import com.jalladex.persistence.data.product.contract.SingleSourceContract

data class FrequentlyBoughtStateWithPrice(val isSelected: Boolean,
                                          val product: SingleSourceContract? )
