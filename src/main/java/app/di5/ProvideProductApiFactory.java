/*
 * Supplies a ProductApi: get() obtains a Retrofit, and ServiceModule.provideProductApi asks it to
 * create the ProductApi implementation. ProvideCartManagerFactory and ProvideCartUseCaseFactory
 * both take this type as a dependency.
 */
package app.di5;

import app.network.ProductApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideProductApiFactory implements Factory<ProductApi> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideProductApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideProductApiFactory create(ServiceModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        return new ProvideProductApiFactory(module, retrofitProvider);
    }

    public static ProductApi provide(ServiceModule instance, Retrofit retrofit) {
        // Throws a NullPointerException when the module returns null, so no null ProductApi
        // reaches a caller.
        return Preconditions.checkNotNullFromProvides(instance.provideProductApi(retrofit));
    }

    @Override
    public ProductApi get() {
        return provide(module, retrofitProvider.get());
    }
}
