/*
 * Builds a JalteTiaViewModel from an Application, a SchedulerProvider and two points APIs through
 * MftgModule.provideMftgRepository. The constructor and create only store the module and the four
 * providers. Each get call fetches all four values, in the order application, scheduler,
 * FendeMexPointsApi, LoyaltyPointsApi. It then forwards them to the static provideCheckoutManager,
 * which callers with values already built can use directly.
 */
package app.di10;

import android.app.Application;

import app.jaltetia.JalteTiaViewModel;
import app.fendemex.api.LoyaltyPointsApi;
import app.fendemex.api.FendeMexPointsApi;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckoutManagerFactory implements Factory<JalteTiaViewModel> {
  /**
   * Same module type that ProfileApiFactory and PaymentApiFactory use. This factory only calls
   * provideMftgRepository on it.
   */
  private final MftgModule mftgModule;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<FendeMexPointsApi> fendeMexPointsApiProvider;

  private final Provider<LoyaltyPointsApi> loyaltyPointsApiProvider;

  /**
   * No argument is checked. A null provider fails only when get calls it.
   */
  public CheckoutManagerFactory(MftgModule mftgModule,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FendeMexPointsApi> fendeMexPointsApiProvider,
      Provider<LoyaltyPointsApi> loyaltyPointsApiProvider) {
    this.mftgModule = mftgModule;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.fendeMexPointsApiProvider = fendeMexPointsApiProvider;
    this.loyaltyPointsApiProvider = loyaltyPointsApiProvider;
  }

  public static CheckoutManagerFactory create(MftgModule mftgModule,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FendeMexPointsApi> fendeMexPointsApiProvider,
      Provider<LoyaltyPointsApi> loyaltyPointsApiProvider) {
    return new CheckoutManagerFactory(mftgModule, applicationProvider, schedulerProvider, fendeMexPointsApiProvider, loyaltyPointsApiProvider);
  }

  public static JalteTiaViewModel provideCheckoutManager(MftgModule instance,
      Application application, SchedulerProvider schedulerProvider,
      FendeMexPointsApi fendeMexPointsApi, LoyaltyPointsApi loyaltyPointsApi) {
    // Takes both a FendeMexPointsApi and a LoyaltyPointsApi, the types ProfileApiFactory and
    // PaymentApiFactory supply. The two are distinct types, so swapping the arguments fails to
    // compile. The result passes Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideMftgRepository(application, schedulerProvider, fendeMexPointsApi, loyaltyPointsApi));
  }

  @Override
  public JalteTiaViewModel get() {
    // Arguments are evaluated left to right. A failing provider stops the build before later
    // providers are asked and before the module is reached.
    return provideCheckoutManager(mftgModule, applicationProvider.get(), schedulerProvider.get(), fendeMexPointsApiProvider.get(), loyaltyPointsApiProvider.get());
  }
}
