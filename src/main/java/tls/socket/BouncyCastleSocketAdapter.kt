/*
 * Adapts BouncyCastle JSSE sockets for ALPN by reading the negotiated application protocol and
 * writing the offered protocol names into the socket's parameters. The companion factory matches
 * only BCSSLSocket instances, and only when the BouncyCastle platform is supported; it creates a
 * fresh adapter for each match.
 */
package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Casts without a check, so callers must pass a BCSSLSocket; a null or empty protocol is
        // reported as null.
        return (sslSocket as BCSSLSocket).applicationProtocol.let {
            if (it == null || it == "") null else it
        }
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Sockets of any other kind are left unchanged, with no error.
        if (matchesSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            // Other parameter settings are kept; only the application protocol list is replaced
            // before the parameters are set back on the socket.
            val parameters: BCSSLParameters = socket.parameters
            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            socket.parameters = parameters
        }
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    companion object {
        val factory: DelegatingSocketAdapter.SocketAdapterFactory =
            object : DelegatingSocketAdapter.SocketAdapterFactory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    // Both conditions must hold, so a BCSSLSocket is not matched when the platform
                    // reports no support.
                    return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
                }

                override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
                    return BouncyCastleSocketAdapter()
                }
            }
    }
}
