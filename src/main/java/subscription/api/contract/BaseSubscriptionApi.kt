/*
 * Marks the base subscription contract as an ApiContract, adding no members.
 */
package subscription.api.contract

interface BaseSubscriptionApi : ApiContract
