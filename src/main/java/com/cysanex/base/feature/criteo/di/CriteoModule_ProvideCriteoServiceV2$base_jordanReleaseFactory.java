package com.cysanex.base.feature.criteo.di;

import app.service.CriteoCarouselService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the Criteo carousel service on the Retrofit it is given. The module's provider is internal
 * to its Kotlin module, so the service is created here the way that provider creates it.
 */
public final class CriteoModule_ProvideCriteoServiceV2$base_jordanReleaseFactory implements Factory<CriteoCarouselService> {
  private final CriteoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CriteoModule_ProvideCriteoServiceV2$base_jordanReleaseFactory(CriteoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CriteoCarouselService get() {
    return provideCriteoServiceV2$base_jordanRelease(module, retrofitProvider.get());
  }

  public static CriteoModule_ProvideCriteoServiceV2$base_jordanReleaseFactory create(CriteoModule module, Provider<Retrofit> retrofitProvider) {
    return new CriteoModule_ProvideCriteoServiceV2$base_jordanReleaseFactory(module, retrofitProvider);
  }

  public static CriteoCarouselService provideCriteoServiceV2$base_jordanRelease(CriteoModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(retrofit.create(CriteoCarouselService.class));
  }
}
