package app.di5;

import app.service.CmsCategoryService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ProvideWishlistApiFactory implements Factory<CmsCategoryService> {
  /**
   * Creates a CmsCategoryService proxy from the given Retrofit on every call.
   */
  public static CmsCategoryService provide(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideWishlistApi(retrofit));
  }
}
