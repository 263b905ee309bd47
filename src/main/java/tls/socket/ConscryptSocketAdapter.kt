/*
 * Supports ALPN on Conscrypt sockets by calling Conscrypt's static helpers instead of socket
 * parameters. Each method checks Conscrypt.isConscrypt first, so other sockets get a null protocol
 * or are left unconfigured. The companion factory matches only when the Conscrypt platform is
 * supported and the socket is a Conscrypt one, and it creates a new adapter for each match.
 */
package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

/**
 * A [SocketAdapter] for [Conscrypt] sockets, which are configured directly through the
 * Conscrypt API.
 */
class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Unlike the BouncyCastle adapter's cast, a non-Conscrypt socket here yields null instead
        // of an error.
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Both settings are applied only to Conscrypt sockets; the offered names come from
        // Platform.alpnProtocolNames.
        if (matchesSocket(sslSocket)) {
            // Enable session tickets.
            Conscrypt.setUseSessionTickets(sslSocket, true)

            // Enable ALPN.
            Conscrypt.setApplicationProtocols(
                sslSocket,
                Platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    /**
     * Reports the platform check only, not whether a given socket matches.
     */
    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    companion object {
        val factory: DelegatingSocketAdapter.SocketAdapterFactory =
            object : DelegatingSocketAdapter.SocketAdapterFactory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    // Because && short-circuits, isConscrypt is reached only when
                    // ConscryptPlatform reports support.
                    return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
                }

                override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
                    return ConscryptSocketAdapter()
                }
            }
    }
}
