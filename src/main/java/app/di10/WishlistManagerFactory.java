/*
 * Builds a CheckoutViewModel from an Application, a SchedulerProvider and a CheckoutBasketApi
 * through BasketModule.provideBasketRepository. The constructor and create only store the module
 * and the three providers. Each get fetches the three values in field order and passes them to the
 * static provideWishlistManager, which callers with values already built can call directly.
 */
package app.di10;

import android.app.Application;

import app.jaltetia.CheckoutViewModel;
import app.fendemex.api.CheckoutBasketApi;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class WishlistManagerFactory implements Factory<CheckoutViewModel> {
  private final BasketModule basketModule;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the CheckoutBasketApi. It is asked last on each get.
   */
  private final Provider<CheckoutBasketApi> checkoutBasketApiProvider;

  /**
   * Nothing is checked here. A null provider fails only when get calls it.
   */
  public WishlistManagerFactory(BasketModule basketModule,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckoutBasketApi> checkoutBasketApiProvider) {
    this.basketModule = basketModule;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.checkoutBasketApiProvider = checkoutBasketApiProvider;
  }

  public static WishlistManagerFactory create(BasketModule basketModule,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckoutBasketApi> checkoutBasketApiProvider) {
    return new WishlistManagerFactory(basketModule, applicationProvider, schedulerProvider, checkoutBasketApiProvider);
  }

  public static CheckoutViewModel provideWishlistManager(BasketModule instance,
      Application application, SchedulerProvider schedulerProvider,
      CheckoutBasketApi checkoutBasketApi) {
    // Needs a CheckoutBasketApi, the type WishlistApiFactory supplies. The arguments reach
    // BasketModule.provideBasketRepository in order, and the result passes
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideBasketRepository(application, schedulerProvider, checkoutBasketApi));
  }

  @Override
  public CheckoutViewModel get() {
    // Arguments are evaluated left to right. A failing provider stops the build before the module
    // is reached.
    return provideWishlistManager(basketModule, applicationProvider.get(), schedulerProvider.get(), checkoutBasketApiProvider.get());
  }
}
