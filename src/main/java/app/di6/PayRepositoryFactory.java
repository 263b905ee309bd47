/*
 * Supplies PayRepository objects by resolving an Application, two CPayApi instances and a
 * scheduler, then forwarding them to ProvidersModule.providePayRepository. create stores the
 * providers, get() reads each one in turn, and the static providePayRepository calls the module
 * and null-checks the result. DaggerAppComponent wraps the factory in DoubleCheck, so a single
 * repository is shared per component.
 */
package app.di6;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import cpay.PayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PayRepositoryFactory implements Factory<PayRepository> {
  private final ProvidersModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<CPayApi> cPayApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  // Same type as cPayApiProvider; DaggerAppComponent passes the API built on its second Retrofit
  // here, and only argument position distinguishes the two.
  private final Provider<CPayApi> cPayWalletApisProvider;

  public PayRepositoryFactory(ProvidersModule module, Provider<Application> applicationProvider,
      Provider<CPayApi> cPayApiProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CPayApi> cPayWalletApisProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cPayApiProvider = cPayApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.cPayWalletApisProvider = cPayWalletApisProvider;
  }

  @Override
  public PayRepository get() {
    // All four providers are read on every call; any caching comes from the providers themselves.
    return providePayRepository(module, applicationProvider.get(), cPayApiProvider.get(), schedulerProvider.get(), cPayWalletApisProvider.get());
  }

  public static PayRepositoryFactory create(ProvidersModule module,
      Provider<Application> applicationProvider, Provider<CPayApi> cPayApiProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CPayApi> cPayWalletApisProvider) {
    return new PayRepositoryFactory(module, applicationProvider, cPayApiProvider, schedulerProvider, cPayWalletApisProvider);
  }

  public static PayRepository providePayRepository(ProvidersModule instance, Application application,
      CPayApi cPayApi, SchedulerProvider schedulerProvider, CPayApi cPayWalletApis) {
    // A null return from the module becomes a NullPointerException here instead of a null
    // repository.
    return checkNotNullFromProvides(instance.providePayRepository(application, cPayApi, schedulerProvider, cPayWalletApis));
  }
}
