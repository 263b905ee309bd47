/*
 * Holds one shared composable built once with key 363317764 around DeliveredSummaryContentLambda,
 * for use as Compose view content.
 */
package express.ordersummary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object DeliveredSummarySingletons {

    val deliveredSummaryContent: @Composable () -> Unit = composableLambdaInstance(363317764, false, DeliveredSummaryContentLambda) as @Composable () -> Unit
}
