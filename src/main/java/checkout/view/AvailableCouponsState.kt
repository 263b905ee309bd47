/*
 * Models the coupon request behind the promo sheet as one of four states for exhaustive
 * when-matching. Initial, LoadingState and ErrorState are singletons with fixed string labels for
 * logs. SuccessState wraps the response.
 */
package checkout.view

import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsResponseModel

sealed class AvailableCouponsState {

    /** Nothing asked for yet (the promo sheet was just opened). */
    object Initial : AvailableCouponsState() {
        override fun toString(): String {
            return "Initial"
        }
    }

    /**
     * Equality comes from data, so two successes with equal responses match. A null data is still
     * a success and differs from any non-null response.
     */
    data class SuccessState(
        val data: AvailableCouponsResponseModel?,
    ) : AvailableCouponsState() {
        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    object LoadingState : AvailableCouponsState() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is LoadingState
        }

        // Fixed hash code for the singleton state.
        override fun hashCode(): Int {
            return -1293748455
        }

        override fun toString(): String {
            return "Loading"
        }
    }

    object ErrorState : AvailableCouponsState() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is ErrorState
        }

        // Fixed hash code for the singleton state.
        override fun hashCode(): Int {
            return 1324137253
        }

        override fun toString(): String {
            return "Error"
        }
    }
}
