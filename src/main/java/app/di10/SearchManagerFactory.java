/*
 * Builds a CardPaymentViewModel through InStoreModule.provideInStoreLocalRepository from four
 * dependencies: an Application, a SchedulerProvider, BaseSharedPreferences and a CardsApi. The
 * constructor and create only store the module and the four providers. Each get fetches all four
 * in that order and passes them to the static provideSearchManager, which callers with their own
 * values can call directly.
 */
package app.di10;

import android.app.Application;

import app.payment.viewmodel.CardPaymentViewModel;
import app.fendemex.api.CardsApi;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SearchManagerFactory implements Factory<CardPaymentViewModel> {
  private final InStoreModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  /**
   * Supplies the CardsApi. It is read last on each get, after the preferences provider.
   */
  private final Provider<CardsApi> cardsApiProvider;

  /**
   * No provider is called or checked here. A null one fails only when get runs.
   */
  public SearchManagerFactory(InStoreModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<CardsApi> cardsApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.cardsApiProvider = cardsApiProvider;
  }

  public static SearchManagerFactory create(InStoreModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<CardsApi> cardsApiProvider) {
    return new SearchManagerFactory(module, applicationProvider, schedulerProvider, baseSharedPreferencesProvider, cardsApiProvider);
  }

  public static CardPaymentViewModel provideSearchManager(InStoreModule instance,
      Application application, SchedulerProvider schedulerProvider,
      BaseSharedPreferences baseSharedPreferences, CardsApi cardsApi) {
    // Needs a CardsApi, the type CartApiFactory supplies. The arguments go to
    // InStoreModule.provideInStoreLocalRepository in declaration order, and the result passes
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideInStoreLocalRepository(application, schedulerProvider, baseSharedPreferences, cardsApi));
  }

  @Override
  public CardPaymentViewModel get() {
    // Arguments are evaluated left to right. A throwing provider stops the build before the ones
    // after it and before the module.
    return provideSearchManager(module, applicationProvider.get(), schedulerProvider.get(), baseSharedPreferencesProvider.get(), cardsApiProvider.get());
  }
}
