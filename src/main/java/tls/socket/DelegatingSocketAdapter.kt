package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * A SocketAdapter that creates the real SocketAdapter from the factory once a socket matches,
 * and then hands the protocol calls on to it.
 */
class DelegatingSocketAdapter(
  private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

  private var delegate: SocketAdapter? = null

  /**
   * Synchronized so that concurrent first calls create only one delegate. Once set, it is never
   * replaced, so later sockets reuse the first adapter.
   */
  @Synchronized
  private fun getOrCreateDelegate(socket: SSLSocket): SocketAdapter? {
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.createAdapter(socket)
    }

    return delegate
  }

  /**
   * Always true, because availability is checked by the factory's matchesSocket. Calls are dropped
   * while no delegate exists.
   */
  override fun isSupported(): Boolean {
    return true
  }

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return socketAdapterFactory.matchesSocket(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // Null until some socket has matched the factory.
    return getOrCreateDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureProtocols(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    getOrCreateDelegate(sslSocket)?.configureProtocols(sslSocket, hostname, protocols)
  }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        /** Returns a new socket adapter for `sslSocket`. */
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
