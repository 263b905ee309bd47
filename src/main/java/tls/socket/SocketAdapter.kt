package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Reads and configures the negotiated application protocol on one kind of SSL socket.
 */
interface SocketAdapter {

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Null means there is no protocol to report for this socket.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    fun isSupported(): Boolean

}
