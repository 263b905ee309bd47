/*
 * Holds one composable lambda, built once when the object initializes, that wraps
 * CartFragmentLambda1. Callers get that same instance whether they read the field or call
 * getCachedLambda.
 */
package cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectPropertyName")
object CartFragmentComposables {
    @JvmField
    var cachedLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -180571235,
        false,
        CartFragmentLambda1
    ) as Function2<Composer, Int, Unit>

    fun getCachedLambda(): Function2<Composer, Int, Unit> {
        return cachedLambda
    }
}
