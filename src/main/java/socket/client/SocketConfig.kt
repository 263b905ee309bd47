/*
 * Holds the socket URL, shared process-wide and empty until setUrl runs.
 */
package socket.client

object SocketConfig {
    var url: String = ""
}
