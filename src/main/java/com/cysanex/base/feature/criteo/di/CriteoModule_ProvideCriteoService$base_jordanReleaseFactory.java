package com.cysanex.base.feature.criteo.di;

import app.service.CriteoBannerService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the Criteo banner service on the Retrofit it is given. The module's provider is internal to
 * its Kotlin module, so the service is created here the way that provider creates it.
 */
public final class CriteoModule_ProvideCriteoService$base_jordanReleaseFactory implements Factory<CriteoBannerService> {
  private final CriteoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CriteoModule_ProvideCriteoService$base_jordanReleaseFactory(CriteoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CriteoBannerService get() {
    return provideCriteoService$base_jordanRelease(module, retrofitProvider.get());
  }

  public static CriteoModule_ProvideCriteoService$base_jordanReleaseFactory create(CriteoModule module, Provider<Retrofit> retrofitProvider) {
    return new CriteoModule_ProvideCriteoService$base_jordanReleaseFactory(module, retrofitProvider);
  }

  public static CriteoBannerService provideCriteoService$base_jordanRelease(CriteoModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(retrofit.create(CriteoBannerService.class));
  }
}
