package express.ordersummary

import d2.c_2

object ServerErrorSummarySingletons {

    /**
     * Key -1899820320 matches the one ServerErrorSummaryContentLambda passes to traceEventStart.
     */
    val serverErrorSummaryContent = c_2.c(-1899820320, false, ServerErrorSummaryContentLambda)
}
