/*
 * Builds the CartServiceRetrofitApi: get() takes a Retrofit from its provider and passes it to
 * ServiceModule.provideCartService, which asks Retrofit to create an implementation of that
 * interface.
 */
package app.di5;

import app.network.CartServiceRetrofitApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiProviderFactory implements Factory<CartServiceRetrofitApi> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiProviderFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Static path that works without a factory instance; if the module method returns null, a
     * NullPointerException is thrown instead of null being returned.
     */
    public static CartServiceRetrofitApi provide(ServiceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCartService(retrofit));
    }

    public static ApiProviderFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiProviderFactory(module, retrofitProvider);
    }

    @Override
    public CartServiceRetrofitApi get() {
        return provide(module, retrofitProvider.get());
    }
}
