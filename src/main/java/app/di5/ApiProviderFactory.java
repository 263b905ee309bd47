package app.di5;

import app.network.CartServiceRetrofitApi;

import factory.NonNullChecks;
import factory.SupplierFactory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CartServiceRetrofitApi from a Retrofit that is resolved only at get() time.
 */
public final class ApiProviderFactory implements SupplierFactory<CartServiceRetrofitApi> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiProviderFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CartServiceRetrofitApi provide(ServiceModule instance, Retrofit retrofit) {
        return NonNullChecks.requireNonNull(instance.provideCartService(retrofit));
    }

    public static ApiProviderFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiProviderFactory(module, retrofitProvider);
    }

    @Override
    public CartServiceRetrofitApi get() {
        return provide(module, retrofitProvider.get());
    }
}
