package subscription.api.contract

/**
 * Marks an interface as one of the subscription API's contracts; it declares no members.
 */
interface ApiContract
