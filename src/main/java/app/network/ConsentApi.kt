package app.network

/**
 * Tells whether the device can reach the network; the header interceptor refuses to send a request
 * while this is false.
 */
interface ConsentApi {
    val isConnected: Boolean
}
