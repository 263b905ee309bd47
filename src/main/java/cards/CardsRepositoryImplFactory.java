/*
 * A Dagger factory for the cards repository that keeps four providers. On every get() it takes one
 * value from each provider and passes them to the repository constructor in this order: service
 * base, V3 service, preferences, application.
 */
package cards;

import android.app.Application;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.cards.CardsRepositoryImpl;
import payment.cards.CardsServiceBase;
import payment.cards.CardsServiceV3;

/**
 * Supplies a CardsRepositoryImpl from its constructor; each get() builds a new one.
 */
public final class CardsRepositoryImplFactory implements Factory<CardsRepositoryImpl> {
  /**
   * The providers themselves are held, not their values, so every get() asks them again. Whether
   * they return the same objects depends on their own scope.
   */
  private final Provider<CardsServiceBase> cardsServiceBaseProvider;
  private final Provider<CardsServiceV3> cardsServiceQtrV3Provider;
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
  private final Provider<Application> applicationProvider;

  public CardsRepositoryImplFactory(Provider<CardsServiceBase> cardsServiceBaseProvider, Provider<CardsServiceV3> cardsServiceQtrV3Provider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<Application> applicationProvider) {
    this.cardsServiceBaseProvider = cardsServiceBaseProvider;
    this.cardsServiceQtrV3Provider = cardsServiceQtrV3Provider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CardsRepositoryImpl get() {
    // Delegates to newInstance, so the graph and direct callers build the repository the same way.
    return newInstance(cardsServiceBaseProvider.get(), cardsServiceQtrV3Provider.get(), baseSharedPreferencesProvider.get(), applicationProvider.get());
  }

  /**
   * The Dagger component builds the factory through this method; it does the same as the
   * constructor.
   */
  public static CardsRepositoryImplFactory create(Provider<CardsServiceBase> cardsServiceBaseProvider, Provider<CardsServiceV3> cardsServiceQtrV3Provider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<Application> applicationProvider) {
    return new CardsRepositoryImplFactory(cardsServiceBaseProvider, cardsServiceQtrV3Provider, baseSharedPreferencesProvider, applicationProvider);
  }

  /**
   * Builds the repository from ready values, without providers, for callers that already hold
   * them.
   */
  public static CardsRepositoryImpl newInstance(CardsServiceBase cardsServiceBase, CardsServiceV3 cardsServiceQtrV3, BaseSharedPreferences baseSharedPreferences, Application application) {
    return new CardsRepositoryImpl(cardsServiceBase, cardsServiceQtrV3, baseSharedPreferences, application);
  }
}
