/*
 * Dagger factory for the base cards service. get() takes the current Retrofit from its provider
 * and lets the module create the service on it.
 */
package cardsmodule;

import coachmark.di.CoachMarkModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.cards.CardsServiceBase;
import retrofit2.Retrofit;

/**
 * Supplies the base cards service on the Retrofit it is given through CoachMarkModule.provideCoachMarkService; each get() builds a new one.
 */
public final class CardsServiceFactory implements Factory<CardsServiceBase> {
  private final CoachMarkModule module;
  /**
   * The Retrofit provider is read on every get() and never cached here.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CardsServiceFactory(CoachMarkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardsServiceBase get() {
    return provide(module, retrofitProvider.get());
  }

  public static CardsServiceFactory create(CoachMarkModule module, Provider<Retrofit> retrofitProvider) {
    return new CardsServiceFactory(module, retrofitProvider);
  }

  /**
   * If the module returns a null service, checkNotNullFromProvides throws a NullPointerException
   * instead of letting the null reach the graph.
   */
  public static CardsServiceBase provide(CoachMarkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoachMarkService(retrofit));
  }
}
