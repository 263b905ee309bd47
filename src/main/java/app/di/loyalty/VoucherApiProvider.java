/*
 * Factory for VoucherApi. Each get takes a Retrofit from its provider and calls
 * VoucherModule.provideService, which returns retrofit.create(VoucherApi.class); checkNotNull
 * throws NullPointerException on null.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.VoucherApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class VoucherApiProvider implements Factory<VoucherApi> {
    private final VoucherModule module;
    private final Provider<Retrofit> retrofitProvider;

    public VoucherApiProvider(VoucherModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VoucherApi get() {
        return provideService(module, retrofitProvider.get());
    }

    public static VoucherApiProvider create(VoucherModule module, Provider<Retrofit> retrofitProvider) {
        return new VoucherApiProvider(module, retrofitProvider);
    }

    /**
     * Static, and in the module's package because provideService is package-private.
     * VoucherViewModelProvider takes this API type as one of its inputs.
     */
    public static VoucherApi provideService(VoucherModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
