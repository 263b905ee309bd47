package express.ordersummary

import d2.c_2

object DeliveredSummarySingletons {

    /**
     * Key 363317764 matches the one DeliveredSummaryContentLambda passes to traceEventStart.
     */
    val deliveredSummaryContent = c_2.c(363317764, false, DeliveredSummaryContentLambda)
}
