package beacon

/**
 * The in-store beacon service's Retrofit API (base URL in [BeaconModule.provideRetrofit]). The
 * beacon screen declares no endpoint of it yet, so it has no methods.
 */
interface BeaconApi
