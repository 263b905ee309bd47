/*
 * Holds one shared composable built once with key 521993886 around CancelledSummaryContentLambda,
 * which ExpressSummaryFragment sets as its content.
 */
package express.ordersummary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object CancelledSummarySingletons {

    val cancelledSummaryContent: @Composable () -> Unit = composableLambdaInstance(521993886, false, CancelledSummaryContentLambda) as @Composable () -> Unit
}
