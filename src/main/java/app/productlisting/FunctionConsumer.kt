package app.productlisting

import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumer that delegates values to a generic lambda.
 * Used to convert Kotlin lambdas (Function1) into consumers.
 */
class FunctionConsumer(private val function: Function1<@JvmSuppressWildcards Any?, Unit>) : Consumer<Any> {
	/**
	 * Passes every value, null included, straight to the lambda.
	 */
	override fun accept(value: Any) {
		function.invoke(value)
	}
}
