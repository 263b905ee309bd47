/*
 * Closed set of three API version singletons, so when-expressions over them can be exhaustive.
 */
package app.payment.validation

sealed interface ApiVersion {
    data object V1 : ApiVersion
    data object V2 : ApiVersion
    data object V3 : ApiVersion
}
