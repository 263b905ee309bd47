package app.di.modules;

import api.ProductServiceApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies ProductServiceApi through createOrderService and null-checks the result.
 */
public final class OrderServiceFactory implements Factory<ProductServiceApi> {
    public static ProductServiceApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createOrderService(retrofit));
    }
}
