/*
 * Supplies the OkHttpClient built by NetworkModule.createPlainClient, which needs no inputs, so
 * only the module is held.
 */
package app.di4;

/**
 * Supplies the okhttp3.OkHttpClient client that the Retrofit factories here take through their client
 * providers.
 */
public final class NetworkClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
    private final NetworkModule module;

    public NetworkClientFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public okhttp3.OkHttpClient get() {
        return provideClient(module);
    }

    public static NetworkClientFactory create(NetworkModule module) {
        return new NetworkClientFactory(module);
    }

    public static okhttp3.OkHttpClient provideClient(NetworkModule instance) {
        // Each get() calls createPlainClient again; a null result throws NullPointerException
        // rather than being handed on.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPlainClient());
    }
}
