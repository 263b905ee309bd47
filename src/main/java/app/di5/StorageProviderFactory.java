package app.di5;

import android.app.Application;

import app.checkout.viewmodel.PaymentCardsViewModel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StorageProviderFactory implements Factory<PaymentCardsViewModel> {
  /**
   * Only a static entry point; the caller passes the Application already resolved.
   */
  public static PaymentCardsViewModel provide(ServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage(application));
  }
}
