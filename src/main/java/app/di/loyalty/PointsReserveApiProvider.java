package app.di.loyalty;

import app.di.internal.SupplierFactory;
import app.loyalty.api3.PointsReserveApi;

import retrofit2.Retrofit;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class PointsReserveApiProvider implements SupplierFactory<PointsReserveApi> {
    /**
     * Creates PointsReserveApi through the module and checks it with checkNotNull.
     */
    public static PointsReserveApi provideService(OffersUseCaseModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
