/*
 * A Dagger factory for StoreLookupViewModel. get() pulls the application, the scheduler provider,
 * the bus key API and the store repository from their providers in that order. It then passes them
 * through the static provide to BasketModule.provideBasketRepository. The static create and
 * provide let component code build the factory or call the module directly, and provide rejects a
 * null result.
 */
package busmodule;

import android.app.Application;
import app.basket.di.BasketModule;
import app.store.data.StoreRepository;
import app.store.lookup.StoreLookupViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.BusKeyApi;
import javax.inject.Provider;

/**
 * Supplies the bus QR store lookup view model through BasketModule.provideBasketRepository; each get() builds a new one.
 */
public final class BusViewModelFactory implements Factory<StoreLookupViewModel> {
  private final BasketModule module;
  private final Provider<Application> appProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<BusKeyApi> apiProvider;
  private final Provider<StoreRepository> storeDataRepositoryProvider;

  public BusViewModelFactory(BasketModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BusKeyApi> apiProvider, Provider<StoreRepository> storeDataRepositoryProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
    this.storeDataRepositoryProvider = storeDataRepositoryProvider;
  }

  @Override
  public StoreLookupViewModel get() {
    // Every dependency is fetched again on each get(), and the factory itself caches none of them.
    return provide(module, appProvider.get(), schedulerProvider.get(), apiProvider.get(), storeDataRepositoryProvider.get());
  }

  public static BusViewModelFactory create(BasketModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BusKeyApi> apiProvider, Provider<StoreRepository> storeDataRepositoryProvider) {
    return new BusViewModelFactory(module, appProvider, schedulerProvider, apiProvider, storeDataRepositoryProvider);
  }

  public static StoreLookupViewModel provide(BasketModule instance, Application app, SchedulerProvider scheduler, BusKeyApi api, StoreRepository storeDataRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketRepository(app, scheduler, api, storeDataRepository));
  }
}
