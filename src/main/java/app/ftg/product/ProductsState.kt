/*
 * Sealed product-list states; Loading and NonEmptyList both hold FtgProductItem lists, Failed
 * holds an ErrorEntity, and the rest carry no data.
 */
package app.ftg.product

import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.cysanex.base.model.error.ErrorEntity

sealed class ProductsState {

    object Initial : ProductsState()

    object Empty : ProductsState()

    data class Failed(val errorEntity: ErrorEntity) : ProductsState()

    /**
     * Carries a list even while loading, unlike the data-free Initial or Paused.
     */
    data class Loading(val items: List<FtgProductItem>) : ProductsState()

    object Paused : ProductsState()

    data class NonEmptyList(val items: List<FtgProductItem>) : ProductsState()

    /** A blank search query: nothing is searched. */
    object EmptyQuery : ProductsState()
}
