/*
 * Each get() resolves its four providers afresh, in the order application, scheduler, store API
 * and repository. It then passes them, with the module, to the static provide. create only wraps
 * the constructor, and provide can be called directly with ready values.
 */
package storemodule;

import android.app.Application;
import app.store.data.StoreRepository;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di.ApiModule;
import fendemex.remote.StoreKeyApi;
import javax.inject.Provider;
import store.viewmodel.StoreListViewModel;

/**
 * Supplies the store list view model through ApiModule.provideInteractor; each get() builds a new one.
 */
public final class StoreListViewModelFactory implements Factory<StoreListViewModel> {
  private final ApiModule module;
  private final Provider<Application> appProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<StoreKeyApi> apiProvider;
  private final Provider<StoreRepository> repoProvider;

  public StoreListViewModelFactory(ApiModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<StoreKeyApi> apiProvider, Provider<StoreRepository> repoProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public StoreListViewModel get() {
    // Because the providers are resolved here rather than in the constructor, the application,
    // scheduler, API and repository are only obtained when a view model is requested. They are
    // obtained again for every request.
    return provide(module, appProvider.get(), schedulerProvider.get(), apiProvider.get(), repoProvider.get());
  }

  public static StoreListViewModelFactory create(ApiModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<StoreKeyApi> apiProvider, Provider<StoreRepository> repoProvider) {
    return new StoreListViewModelFactory(module, appProvider, schedulerProvider, apiProvider, repoProvider);
  }

  public static StoreListViewModel provide(ApiModule instance, Application app, SchedulerProvider scheduler, StoreKeyApi api, StoreRepository repo) {
    // If provideInteractor returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than handing null to a screen.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(app, scheduler, api, repo));
  }
}
