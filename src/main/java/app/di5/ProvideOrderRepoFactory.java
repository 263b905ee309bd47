/*
 * Produces an AppComponentImpl, whose constructor ServiceModule.provideOrderRepo calls with the
 * application, scheduler, shared preferences and CartServiceRetrofitApi in that order. get()
 * resolves those four dependencies afresh on each call. Because the module method constructs a new
 * object, consecutive calls return different instances.
 */
package app.di5;

import android.app.Application;

import app.cart2.AppComponentImpl;
import app.network.CartServiceRetrofitApi;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideOrderRepoFactory implements Factory<AppComponentImpl> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the SchedulerProvider; utilsProvider supplies the shared preferences.
   */
  private final Provider<SchedulerProvider> baseUtilsProvider;

  private final Provider<BaseSharedPreferences> utilsProvider;

  /**
   * Supplies the CartServiceRetrofitApi, the same type that ApiProviderFactory creates from
   * Retrofit.
   */
  private final Provider<CartServiceRetrofitApi> apiProvider;

  public ProvideOrderRepoFactory(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<BaseSharedPreferences> utilsProvider, Provider<CartServiceRetrofitApi> apiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.baseUtilsProvider = baseUtilsProvider;
    this.utilsProvider = utilsProvider;
    this.apiProvider = apiProvider;
  }

  public static AppComponentImpl provide(ServiceModule instance, Application application, SchedulerProvider scheduler, BaseSharedPreferences sharedPreferences, CartServiceRetrofitApi cartServiceRestApi) {
    // Here the preferences come before the REST api, the reverse of ProvideAddressRepoFactory's
    // order; the types differ, so a swap would not compile. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOrderRepo(application, scheduler, sharedPreferences, cartServiceRestApi));
  }

  public static ProvideOrderRepoFactory create(ServiceModule module,
                                               Provider<Application> applicationProvider,
                                               Provider<SchedulerProvider> baseUtilsProvider,
                                               Provider<BaseSharedPreferences> utilsProvider,
                                               Provider<CartServiceRetrofitApi> apiProvider) {
    return new ProvideOrderRepoFactory(module, applicationProvider, baseUtilsProvider, utilsProvider, apiProvider);
  }

  @Override
  public AppComponentImpl get() {
    // Resolution runs left to right in the order provide declares its parameters.
    return provide(module, applicationProvider.get(), baseUtilsProvider.get(), utilsProvider.get(), apiProvider.get());
  }
}
