package express.ordersummary

import d2.c_2

object DeliveryFailedSummarySingletons {

    /**
     * Key -1588610272 matches the one DeliveryFailedSummaryContentLambda passes to
     * traceEventStart.
     */
    val deliveryFailedSummaryContent = c_2.c(-1588610272, false, DeliveryFailedSummaryContentLambda)
}
