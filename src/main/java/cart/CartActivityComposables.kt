/*
 * Holds one composable lambda, built once when the object initializes, that wraps
 * CartActivityLambda1. Callers get that same instance whether they read the field or call
 * getCachedLambda.
 */
package cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectPropertyName")
object CartActivityComposables {
    @JvmField
    var cachedLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -845530146,
        false,
        CartActivityLambda1
    ) as Function2<Composer, Int, Unit>

    fun getCachedLambda(): Function2<Composer, Int, Unit> {
        return cachedLambda
    }
}
