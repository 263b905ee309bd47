package app.di5;

import android.app.Application;

import app.checkout.viewmodel.PaymentCardsViewModel;

import factory.NonNullChecks;
import factory.SupplierFactory;

public final class StorageProviderFactory implements SupplierFactory<PaymentCardsViewModel> {
  /**
   * Only a static entry point; the caller passes the Application already resolved.
   */
  public static PaymentCardsViewModel provide(ServiceModule instance, Application application) {
    return NonNullChecks.requireNonNull(instance.provideStorage(application));
  }
}
