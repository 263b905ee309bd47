package network.api

/**
 * The Retrofit API that [network.service2.ServiceFactory] creates. No caller declares an endpoint
 * of it, so it has no methods.
 */
interface ApiService
