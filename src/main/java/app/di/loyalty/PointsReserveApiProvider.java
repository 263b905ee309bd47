/*
 * Factory for PointsReserveApi. Each get takes a Retrofit from its provider and calls
 * OffersUseCaseModule.provideService, which returns retrofit.create(PointsReserveApi.class);
 * checkNotNull throws NullPointerException on null.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.PointsReserveApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class PointsReserveApiProvider implements Factory<PointsReserveApi> {
    private final OffersUseCaseModule module;
    private final Provider<Retrofit> retrofitProvider;

    public PointsReserveApiProvider(OffersUseCaseModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PointsReserveApi get() {
        return provideService(module, retrofitProvider.get());
    }

    public static PointsReserveApiProvider create(OffersUseCaseModule module, Provider<Retrofit> retrofitProvider) {
        return new PointsReserveApiProvider(module, retrofitProvider);
    }

    /**
     * Static, and kept in the module's package because provideService is package-private. Callers
     * that already hold a Retrofit can use it and skip the provider.
     */
    public static PointsReserveApi provideService(OffersUseCaseModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
