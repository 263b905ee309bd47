package state

import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * The state of the sponsored listing shown on the search screen.
 */
sealed class SearchScreenState {
    object Loading : SearchScreenState()
    data class Loaded(val products: List<SingleSourceContract>) : SearchScreenState()
    data class Failed(val error: Throwable?) : SearchScreenState()
}
