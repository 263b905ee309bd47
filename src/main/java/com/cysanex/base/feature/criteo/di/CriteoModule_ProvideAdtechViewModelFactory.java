/*
 * Dagger factory for the AdtechViewModel binding. It holds the module and five providers; each
 * get() pulls one value from every provider and passes them to the module's
 * provideAdtechViewModel. A null result from the module is not returned: it fails in
 * Preconditions.checkNotNullFromProvides. The static create() is equivalent to the constructor.
 * The static provideAdtechViewModel lets a caller that already holds the arguments skip the
 * providers.
 */
package com.cysanex.base.feature.criteo.di;

import android.app.Application;
import app.analytics3.AreaLocationProvider;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.feature.criteo.domain.CriteoUseCase;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the sponsored-placements view model; a new one on every call.
 */
public final class CriteoModule_ProvideAdtechViewModelFactory implements Factory<AdtechViewModel> {
  /**
   * The module instance whose provideAdtechViewModel builds the view model.
   */
  private final CriteoModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CriteoUseCase> criteoUseCaseProvider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  private final Provider<AreaLocationProvider> areaLocationProvider;

  public CriteoModule_ProvideAdtechViewModelFactory(CriteoModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CriteoUseCase> criteoUseCaseProvider, Provider<BaseSharedPreferences> preferencesProvider,
      Provider<AreaLocationProvider> areaLocationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.criteoUseCaseProvider = criteoUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.areaLocationProvider = areaLocationProvider;
  }

  @Override
  public AdtechViewModel get() {
    // Java evaluates the arguments left to right, so the providers are read in order from
    // application to areaLocationProvider.
    return provideAdtechViewModel(module, applicationProvider.get(), schedulerProvider.get(),
        criteoUseCaseProvider.get(), preferencesProvider.get(), areaLocationProvider.get());
  }

  public static CriteoModule_ProvideAdtechViewModelFactory create(CriteoModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CriteoUseCase> criteoUseCaseProvider, Provider<BaseSharedPreferences> preferencesProvider,
      Provider<AreaLocationProvider> areaLocationProvider) {
    return new CriteoModule_ProvideAdtechViewModelFactory(module, applicationProvider, schedulerProvider,
        criteoUseCaseProvider, preferencesProvider, areaLocationProvider);
  }

  public static AdtechViewModel provideAdtechViewModel(CriteoModule instance, Application application,
      SchedulerProvider schedulerProvider, CriteoUseCase criteoUseCase,
      BaseSharedPreferences preferences, AreaLocationProvider areaLocationProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdtechViewModel(application,
        schedulerProvider, criteoUseCase, preferences, areaLocationProvider));
  }
}
