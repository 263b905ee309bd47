package start

import stub.backend.BackendServer

/**
 * The backend stand-in shared by the runs in one JVM: started once on a free port of 127.0.0.1, and
 * named to the app through the system property app.baseUrl (BuildConfig.BASE_URL) before the app
 * reads it.
 */
object StartBackend {

    private var server: BackendServer? = null

    @Synchronized
    fun shared(): BackendServer {
        server?.let { return it }
        val port = System.getProperty("backend.port")?.toIntOrNull() ?: 0
        val started = BackendServer.start(port)
        System.setProperty("app.baseUrl", started.baseUrl())
        // the rewards partner's stand-in is served by the same server (RipplRoutes)
        System.setProperty("rippl.baseUrl", started.baseUrl())
        // the sign-in tenant's stand-in (stubs/auth0) too: its web login and token exchange (IdentityRoutes)
        System.setProperty("auth0.domain", started.baseUrl())
        server = started
        return started
    }
}
