package app.di5;

import app.service.CmsCategoryService;

import factory.NonNullChecks;
import factory.SupplierFactory;

import retrofit2.Retrofit;

public final class ProvideWishlistApiFactory implements SupplierFactory<CmsCategoryService> {
  /**
   * Creates a CmsCategoryService proxy from the given Retrofit on every call.
   */
  public static CmsCategoryService provide(ServiceModule instance, Retrofit retrofit) {
    return NonNullChecks.requireNonNull(instance.provideWishlistApi(retrofit));
  }
}
