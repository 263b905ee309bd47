package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.PointsReserveApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class PointsReserveApiProvider implements Factory<PointsReserveApi> {
    /**
     * Creates PointsReserveApi through the module and checks it with checkNotNull.
     */
    public static PointsReserveApi provideService(OffersUseCaseModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
