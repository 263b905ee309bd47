/*
 * Sealed set of failure kinds that each carry only a message read through getMessage, so callers
 * can branch exhaustively on the subclass with when.
 */
package app.checkout.cart

sealed class Failure(private val message: String) {
    fun getMessage(): String {
        return message
    }

    class ValidationFailure(message: String) : Failure(message)

    class NetworkFailure(message: String) : Failure(message)

    class ServerFailure(message: String) : Failure(message)

    class AuthFailure(message: String) : Failure(message)

    class TimeoutFailure(message: String) : Failure(message)

    class UnknownFailure(message: String) : Failure(message)

    /**
     * Only this kind may be created without a message.
     */
    class EmptyFailure(message: String = "") : Failure(message)

    class CancelledFailure(message: String) : Failure(message)
}
