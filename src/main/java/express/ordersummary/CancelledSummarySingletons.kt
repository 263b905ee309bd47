package express.ordersummary

import d2.c_2

object CancelledSummarySingletons {

    /**
     * Key 521993886 matches the one CancelledSummaryContentLambda passes to traceEventStart.
     */
    val cancelledSummaryContent = c_2.c(521993886, false, CancelledSummaryContentLambda)
}
