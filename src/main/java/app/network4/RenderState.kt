package app.network4

import com.cysanex.base.model.error.ErrorEntity

/**
 * Represents the different states that can occur when fetching data from the API.
 *
 * It has 3 status:
 * LOADING -> Emitted when the network request is occurring.
 *            Main content should usually be hide, and progress bar should be shown
 * SUCCESS -> Emitted when the network request was successful and data/output is available
 * FAILURE -> Emitted when the network request failed for any reason
 *
 * Generic params:
 * T -> Represents the type which holds the output of the request in case of SUCCESS status
 */
sealed class RenderState<out T> {

    /**
     * Equality compares only isLoading, so two Loading(true) values are equal and have the same
     * hash, just as a data class would.
     */
    class Loading(val isLoading: Boolean) : RenderState<Nothing>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false
            return isLoading == other.isLoading
        }

        override fun hashCode(): Int {
            return isLoading.hashCode()
        }

        override fun toString(): String {
            return "Loading(isLoading=$isLoading)"
        }
    }

    /**
     * T is bounded by Any, so a success always carries a non-null output.
     */
    data class RenderSuccess<out T : Any>(val output: T) : RenderState<T>()

    data class RenderFailure(val errorEntity: ErrorEntity) : RenderState<Nothing>()
}
