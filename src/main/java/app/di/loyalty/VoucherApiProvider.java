package app.di.loyalty;

import app.di.internal.SupplierFactory;
import app.loyalty.api3.VoucherApi;

import retrofit2.Retrofit;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class VoucherApiProvider implements SupplierFactory<VoucherApi> {
    /**
     * Creates VoucherApi through VoucherModule and checks it with checkNotNull.
     */
    public static VoucherApi provideService(VoucherModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
