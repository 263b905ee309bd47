package app.productlisting

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that delegates value changes to a generic lambda.
 * Used to convert Kotlin lambdas (Function1) into [Observer].
 */
class CategoryFunctionObserver(private val function: Function1<@JvmSuppressWildcards Any?, Unit>) : Observer<@JvmSuppressWildcards Any?>, FunctionAdapter {
	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	override fun getFunctionDelegate(): Function<*> = function

	/**
	 * Equality depends only on the wrapped lambda, so two wrappers of one lambda match.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is Observer<*>) return false
		if (other !is FunctionAdapter) return false
		return this.getFunctionDelegate() == other.getFunctionDelegate()
	}

	/**
	 * Hashes the lambda to stay consistent with equals.
	 */
	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
