package app.di4;

/**
 * Supplies the np0.r_2 client that the Retrofit factories here take through their client
 * providers.
 */
public final class NetworkClientFactory implements dagger.internal.Factory<np0.r_2> {
    private final NetworkModule module;

    public NetworkClientFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public np0.r_2 get() {
        return provideClient(module);
    }

    public static NetworkClientFactory create(NetworkModule module) {
        return new NetworkClientFactory(module);
    }

    /**
     * Static so generated code can get the client straight from the module, with no factory
     * instance.
     */
    public static np0.r_2 provideClient(NetworkModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPlainClient());
    }
}
