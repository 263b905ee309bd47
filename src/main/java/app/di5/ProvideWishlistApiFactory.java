/*
 * Supplies a CmsCategoryService by having ServiceModule.provideWishlistApi create that interface
 * from the Retrofit resolved in get(); the api it returns is not a wishlist type.
 */
package app.di5;

import app.service.CmsCategoryService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ProvideWishlistApiFactory implements Factory<CmsCategoryService> {
  /**
   * Although named instance, this field holds the ServiceModule, which is reused for every call.
   */
  private final ServiceModule instance;
  private final Provider<Retrofit> retrofitProvider;

  public ProvideWishlistApiFactory(ServiceModule instance, Provider<Retrofit> retrofitProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CmsCategoryService get() {
    return provide(instance, retrofitProvider.get());
  }

  public static ProvideWishlistApiFactory create(ServiceModule instance, Provider<Retrofit> retrofitProvider) {
    return new ProvideWishlistApiFactory(instance, retrofitProvider);
  }

  public static CmsCategoryService provide(ServiceModule instance, Retrofit retrofit) {
    // A null from the module method causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideWishlistApi(retrofit));
  }
}
