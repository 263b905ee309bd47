/*
 * Declares an ApiContract with a nested ApiContract interface; neither adds members.
 */
package subscription.api.contract

interface SubscriptionApiAlias : ApiContract {
    interface SubscriptionApiAliasNested : ApiContract
}
