/*
 * Hands the graph a DashboardViewModel. get() asks its provider for the Application on each call,
 * then passes it with the module to the static provide. provide takes plain arguments, so it can
 * also be called without a factory instance.
 */
package dashboardmodule;

import android.app.Application;
import app.cache.di.CacheModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dashboard.DashboardViewModel;
import javax.inject.Provider;

/**
 * Supplies the dashboard (more) options view model through CacheModule.provideCache; each get() builds a new one.
 */
public final class DashboardViewModelFactory implements Factory<DashboardViewModel> {
  private final CacheModule module;
  private final Provider<Application> appProvider;

  public DashboardViewModelFactory(CacheModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public DashboardViewModel get() {
    return provide(module, appProvider.get());
  }

  public static DashboardViewModelFactory create(CacheModule module, Provider<Application> appProvider) {
    return new DashboardViewModelFactory(module, appProvider);
  }

  public static DashboardViewModel provide(CacheModule instance, Application app) {
    // checkNotNullFromProvides throws if provideCache returns null, so get() never hands out a
    // null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideCache(app));
  }
}
