/*
 * Holds one shared composable built once with key -1588610272 around
 * DeliveryFailedSummaryContentLambda, for use as Compose view content.
 */
package express.ordersummary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object DeliveryFailedSummarySingletons {

    val deliveryFailedSummaryContent: @Composable () -> Unit = composableLambdaInstance(-1588610272, false, DeliveryFailedSummaryContentLambda) as @Composable () -> Unit
}
