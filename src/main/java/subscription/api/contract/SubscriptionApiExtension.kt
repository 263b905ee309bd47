/*
 * A member-less sibling of FullSubscriptionApi, as both extend ExtendedSubscriptionApi directly.
 */
package subscription.api.contract

interface SubscriptionApiExtension : ExtendedSubscriptionApi
