/*
 * Dagger factory that gets the Application from its provider on each get() and passes it, with the
 * module, to the static provide method, which calls the module and rejects a null result.
 */
package basketmodule;

import android.app.Application;
import app.basket.viewmodel.BasketItemsViewModel;
import app.basket2.BasketModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the basket sorting view model through BasketModule.provideAppHelper; each get() builds a new one.
 */
public final class BasketItemsViewModelFactory implements Factory<BasketItemsViewModel> {
  private final BasketModule module;
  private final Provider<Application> applicationProvider;

  public BasketItemsViewModelFactory(BasketModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BasketItemsViewModel get() {
    // The provider is asked again on every call, so no Application or view model is cached here.
    return provide(module, applicationProvider.get());
  }

  public static BasketItemsViewModelFactory create(BasketModule module, Provider<Application> applicationProvider) {
    return new BasketItemsViewModelFactory(module, applicationProvider);
  }

  public static BasketItemsViewModel provide(BasketModule instance, Application application) {
    // checkNotNullFromProvides throws a NullPointerException if provideAppHelper returns null, so
    // null never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAppHelper(application));
  }
}
