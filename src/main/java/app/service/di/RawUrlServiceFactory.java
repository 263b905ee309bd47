/*
 * Connects ServiceModule.provideRawUrlService to Dagger's Factory interface. get() fetches
 * Retrofit from the provider on each call and delegates to the static method below, so nothing is
 * cached between calls.
 */
package app.service.di;

import javax.inject.Provider;

import app.service.RawUrlService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies RawUrlService from ServiceModule.provideRawUrlService, on the Retrofit instance of the provider.
 */
public final class RawUrlServiceFactory implements Factory<RawUrlService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RawUrlServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RawUrlService get() {
    return provideRawUrlService(module, retrofitProvider.get());
  }

  public static RawUrlServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RawUrlServiceFactory(module, retrofitProvider);
  }

  /**
   * A null RawUrlService from the module stops here with a NullPointerException.
   */
  public static RawUrlService provideRawUrlService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRawUrlService(retrofit));
  }
}
