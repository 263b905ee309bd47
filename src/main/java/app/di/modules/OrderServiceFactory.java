/*
 * Supplies ProductServiceApi for injection by fetching Retrofit in get() and delegating to
 * RepositoryModule.createOrderService, which builds the interface with retrofit.create. The static
 * provide makes the same call for callers that hold Retrofit directly. checkNotNull turns a null
 * module result into a NullPointerException.
 */
package app.di.modules;

import api.ProductServiceApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderServiceFactory implements Factory<ProductServiceApi> {
    private final RepositoryModule repositoryModule;
    private final Provider<Retrofit> retrofitProvider;

    public OrderServiceFactory(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        this.repositoryModule = repositoryModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProductServiceApi get() {
        // Provider resolution happens here, on each call, not at construction.
        return provide(repositoryModule, retrofitProvider.get());
    }

    public static OrderServiceFactory create(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        return new OrderServiceFactory(repositoryModule, retrofitProvider);
    }

    public static ProductServiceApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createOrderService(retrofit));
    }
}
