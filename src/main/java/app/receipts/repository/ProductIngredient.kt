/*
 * Pairs a recipe ingredient's observable product state with a suggested quantity and a not-found
 * flag.
 */
package app.receipts.repository

import androidx.compose.runtime.MutableState
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductItemState

data class ProductIngredient(
    val product: MutableState<ProductItemState>,
    val suggestedQuantity: Int,
    val notFound: Boolean = false
)
