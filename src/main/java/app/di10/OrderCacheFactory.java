/*
 * Builds an IntentRegistrationViewModel from an Application and an IntentRegistrationApi through
 * InStoreModule.provideInStorePaymentRepository. The factory stores the module and two providers.
 * get fetches both values on every call and passes them to the static provideOrderCache. Unlike
 * its sibling factories, it takes no SchedulerProvider.
 */
package app.di10;

import android.app.Application;

import app.jaltetia.IntentRegistrationViewModel;
import app.fendemex.api.IntentRegistrationApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OrderCacheFactory implements Factory<IntentRegistrationViewModel> {
  private final InStoreModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the API. It is asked after the application provider on each get.
   */
  private final Provider<IntentRegistrationApi> intentRegistrationApiProvider;

  public OrderCacheFactory(InStoreModule module, Provider<Application> applicationProvider,
      Provider<IntentRegistrationApi> intentRegistrationApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.intentRegistrationApiProvider = intentRegistrationApiProvider;
  }

  public static OrderCacheFactory create(InStoreModule module,
      Provider<Application> applicationProvider,
      Provider<IntentRegistrationApi> intentRegistrationApiProvider) {
    return new OrderCacheFactory(module, applicationProvider, intentRegistrationApiProvider);
  }

  public static IntentRegistrationViewModel provideOrderCache(InStoreModule instance,
      Application application, IntentRegistrationApi intentRegistrationApi) {
    // Needs an IntentRegistrationApi, the type CatalogApiFactory supplies. The application comes
    // first, and the result passes Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideInStorePaymentRepository(application, intentRegistrationApi));
  }

  @Override
  public IntentRegistrationViewModel get() {
    // A provider that throws stops the call before the module is reached.
    return provideOrderCache(module, applicationProvider.get(), intentRegistrationApiProvider.get());
  }
}
