/*
 * Holds one shared composable lambda that wraps CvvLabelContent, created once under key
 * -1008064955.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object PaymentMethodsComposableSingletons {
    val cvvLabelContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1008064955, false, CvvLabelContent) as Function2<Composer, Int, Unit>
}
