/*
 * Dagger factory for ICriteoRepository. Its get() reads the banner service, the carousel service
 * and the preferences from their providers, then hands them to the module's provideCriteoRepo,
 * which builds the repository. The result goes through checkNotNullFromProvides, so a null
 * repository throws instead of reaching callers. create() is a static alternative to the
 * constructor.
 */
package com.cysanex.base.feature.criteo.di;

import app.service.CriteoBannerService;
import app.service.CriteoCarouselService;
import com.cysanex.base.feature.criteo.data.ICriteoRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Criteo repository over the banner and carousel services and the preferences it is given.
 */
public final class CriteoModule_ProvideCriteoRepoFactory implements Factory<ICriteoRepository> {
  private final CriteoModule module;

  private final Provider<CriteoBannerService> apiServiceProvider;

  /**
   * Carousel service provider, passed as the module's second service argument.
   */
  private final Provider<CriteoCarouselService> apiServiceV2Provider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  public CriteoModule_ProvideCriteoRepoFactory(CriteoModule module,
      Provider<CriteoBannerService> apiServiceProvider,
      Provider<CriteoCarouselService> apiServiceV2Provider,
      Provider<BaseSharedPreferences> preferencesProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.apiServiceV2Provider = apiServiceV2Provider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ICriteoRepository get() {
    // Each call asks every provider again; whether that yields new services depends on how those
    // services are bound.
    return provideCriteoRepo(module, apiServiceProvider.get(), apiServiceV2Provider.get(), preferencesProvider.get());
  }

  public static CriteoModule_ProvideCriteoRepoFactory create(CriteoModule module,
      Provider<CriteoBannerService> apiServiceProvider,
      Provider<CriteoCarouselService> apiServiceV2Provider,
      Provider<BaseSharedPreferences> preferencesProvider) {
    return new CriteoModule_ProvideCriteoRepoFactory(module, apiServiceProvider, apiServiceV2Provider, preferencesProvider);
  }

  public static ICriteoRepository provideCriteoRepo(CriteoModule instance, CriteoBannerService apiService,
      CriteoCarouselService apiServiceV2, BaseSharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideCriteoRepo(apiService, apiServiceV2, preferences));
  }
}
