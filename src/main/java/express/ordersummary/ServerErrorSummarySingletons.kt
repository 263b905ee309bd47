/*
 * Holds one shared composable built once with key -1899820320 around
 * ServerErrorSummaryContentLambda, for use as Compose view content.
 */
package express.ordersummary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ServerErrorSummarySingletons {

    val serverErrorSummaryContent: @Composable () -> Unit = composableLambdaInstance(-1899820320, false, ServerErrorSummaryContentLambda) as @Composable () -> Unit
}
