/*
 * Supplies a PaymentCardsViewModel: get() resolves the Application, and
 * ServiceModule.provideStorage constructs a new view model from it on every call.
 */
package app.di5;

import android.app.Application;

import app.checkout.viewmodel.PaymentCardsViewModel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StorageProviderFactory implements Factory<PaymentCardsViewModel> {
  private final ServiceModule instance;
  /**
   * The only dependency resolved per call; the module is held for the factory's whole lifetime.
   */
  private final Provider<Application> applicationProvider;

  public StorageProviderFactory(ServiceModule instance, Provider<Application> applicationProvider) {
    this.instance = instance;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PaymentCardsViewModel get() {
    return provide(instance, applicationProvider.get());
  }

  public static StorageProviderFactory create(ServiceModule instance, Provider<Application> applicationProvider) {
    return new StorageProviderFactory(instance, applicationProvider);
  }

  /**
   * The static entry point: the caller (or get()) passes the Application already resolved.
   */
  public static PaymentCardsViewModel provide(ServiceModule instance, Application application) {
    // checkNotNullFromProvides throws a NullPointerException if provideStorage returns null, and
    // otherwise returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideStorage(application));
  }
}
