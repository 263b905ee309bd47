package subscription.api.contract

/**
 * Extended contract that simply depends on the base one.
 */
interface ExtendedSubscriptionApi : BaseSubscriptionApi
