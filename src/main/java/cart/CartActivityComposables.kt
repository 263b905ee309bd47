package cart

import androidx.compose.runtime.Composer
import composelambda.ComposeLambdaFactory

@Suppress("ObjectPropertyName")
object CartActivityComposables {
    /**
     * Built once when the object loads; its key matches the one traced in CartActivityLambda1.
     */
    @JvmField
    var cachedLambda: Function2<Composer, Int, Unit> = ComposeLambdaFactory.create(
        -845530146,
        false,
        CartActivityLambda1
    ) as Function2<Composer, Int, Unit>

    fun getCachedLambda(): Function2<Composer, Int, Unit> {
        return cachedLambda
    }
}
