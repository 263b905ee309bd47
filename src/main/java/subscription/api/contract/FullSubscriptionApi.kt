/*
 * Adds no members; it reaches ApiContract through ExtendedSubscriptionApi and BaseSubscriptionApi.
 */
package subscription.api.contract

interface FullSubscriptionApi : ExtendedSubscriptionApi
