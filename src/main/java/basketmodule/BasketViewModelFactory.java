/*
 * Dagger factory for the basket view model. It holds the module and five providers, and each get()
 * takes one value from every provider and passes them in a fixed order to the static provide,
 * which calls the module and null-checks the result. create is a static equivalent of the
 * constructor, and provide can be called directly with values that are already resolved.
 */
package basketmodule;

import android.app.Application;
import app.basket2.BasketModule;
import app.store.data.StoreRepository;
import basket.BasketRepository;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.CartItemApi;
import javax.inject.Provider;
import viewmodel.BasketViewModel;

/**
 * Supplies the basket view model through BasketModule.provideBasketManager; each get() builds a new one.
 */
public final class BasketViewModelFactory implements Factory<BasketViewModel> {
  private final BasketModule module;
  private final Provider<Application> applicationProvider;
  /**
   * It is named schedulerProviderProvider because it is a Provider whose value is itself a
   * SchedulerProvider.
   */
  private final Provider<SchedulerProvider> schedulerProviderProvider;
  /**
   * Supplies the CartItemApi that goes into the basketServices parameter, even though the field
   * name differs from the type.
   */
  private final Provider<CartItemApi> basketServicesProvider;
  private final Provider<BasketRepository> basketRepositoryProvider;
  private final Provider<StoreRepository> storeRepositoryProvider;

  public BasketViewModelFactory(BasketModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CartItemApi> basketServicesProvider, Provider<BasketRepository> basketRepositoryProvider, Provider<StoreRepository> storeRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.basketServicesProvider = basketServicesProvider;
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public BasketViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in declared order:
    // application, schedulers, API, basket repository, store repository. A provider that throws
    // stops the ones after it.
    return provide(module, applicationProvider.get(), schedulerProviderProvider.get(), basketServicesProvider.get(), basketRepositoryProvider.get(), storeRepositoryProvider.get());
  }

  public static BasketViewModelFactory create(BasketModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CartItemApi> basketServicesProvider, Provider<BasketRepository> basketRepositoryProvider, Provider<StoreRepository> storeRepositoryProvider) {
    return new BasketViewModelFactory(module, applicationProvider, schedulerProviderProvider, basketServicesProvider, basketRepositoryProvider, storeRepositoryProvider);
  }

  public static BasketViewModel provide(BasketModule instance, Application application, SchedulerProvider schedulerProvider, CartItemApi basketServices, BasketRepository basketRepository, StoreRepository storeRepository) {
    // A null from provideBasketManager becomes a NullPointerException here rather than a null view
    // model.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketManager(application, schedulerProvider, basketServices, basketRepository, storeRepository));
  }
}
