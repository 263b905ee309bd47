package app.di.modules;

import api.ProductServiceApi;

import retrofit2.Retrofit;

import inject.NonNullChecks;
import inject.SupplierFactory;

/**
 * Supplies ProductServiceApi through createOrderService and null-checks the result.
 */
public final class OrderServiceFactory implements SupplierFactory<ProductServiceApi> {
    public static ProductServiceApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return NonNullChecks.checkNotNull(repositoryModule.createOrderService(retrofit));
    }
}
