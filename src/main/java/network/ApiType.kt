package network

/**
 * The API generation that a request goes to.
 */
enum class ApiType {
    APIGEE_V2,
}
