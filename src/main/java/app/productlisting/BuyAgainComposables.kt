/*
 * Holds one shared composable lambda that wraps BuyAgainComposable under the same key its trace
 * events use.
 */
package app.productlisting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object BuyAgainComposables {
	/**
	 * Built once when the object initializes, so every read of BuyAgainLambda returns this same
	 * instance.
	 */
	private val buyAgainLambda = composableLambdaInstance(
		323092853,
		false,
		BuyAgainComposable
	) as Function2<Composer, Int, Unit>

	val BuyAgainLambda: Function2<Composer, Int, Unit>
		get() = buyAgainLambda
}
