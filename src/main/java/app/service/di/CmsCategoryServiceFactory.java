/*
 * Adapts ServiceModule.provideCmsCategoryService to Dagger's Factory. The module and a Retrofit
 * provider are stored, and each get() reads the provider at that moment and lets the module create
 * the service. No instance is kept between calls.
 */
package app.service.di;

import javax.inject.Provider;

import app.service.CmsCategoryService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies CmsCategoryService from ServiceModule.provideCmsCategoryService, on the Retrofit instance of the provider.
 */
public final class CmsCategoryServiceFactory implements Factory<CmsCategoryService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CmsCategoryServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CmsCategoryService get() {
    return provideCmsCategoryService(module, retrofitProvider.get());
  }

  public static CmsCategoryServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new CmsCategoryServiceFactory(module, retrofitProvider);
  }

  /**
   * Static so it works without a factory instance; a null result from the module raises a
   * NullPointerException.
   */
  public static CmsCategoryService provideCmsCategoryService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCmsCategoryService(retrofit));
  }
}
