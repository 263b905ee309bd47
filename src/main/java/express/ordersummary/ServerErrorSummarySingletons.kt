package express.ordersummary

import androidx.compose.runtime.internal.composableLambdaInstance

object ServerErrorSummarySingletons {

    /**
     * Key -1899820320 matches the one ServerErrorSummaryContentLambda passes to traceEventStart.
     */
    val serverErrorSummaryContent = composableLambdaInstance(-1899820320, false, ServerErrorSummaryContentLambda)
}
