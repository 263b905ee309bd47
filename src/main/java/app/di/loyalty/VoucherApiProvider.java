package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.VoucherApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class VoucherApiProvider implements Factory<VoucherApi> {
    /**
     * Creates VoucherApi through VoucherModule and checks it with checkNotNull.
     */
    public static VoucherApi provideService(VoucherModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
