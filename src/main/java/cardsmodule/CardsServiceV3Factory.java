/*
 * Dagger factory for the V3 cards service. get() takes the current Retrofit from its provider and
 * lets the module create the service on it.
 */
package cardsmodule;

import coachmark.di.CoachMarkModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.cards.CardsServiceV3;
import retrofit2.Retrofit;

/**
 * Supplies the V3 cards service on the Retrofit it is given through CoachMarkModule.provideCoachMarkApi; each get() builds a new one.
 */
public final class CardsServiceV3Factory implements Factory<CardsServiceV3> {
  private final CoachMarkModule module;
  /**
   * The Retrofit provider is read on every get() and never cached here.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CardsServiceV3Factory(CoachMarkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardsServiceV3 get() {
    return provide(module, retrofitProvider.get());
  }

  public static CardsServiceV3Factory create(CoachMarkModule module, Provider<Retrofit> retrofitProvider) {
    return new CardsServiceV3Factory(module, retrofitProvider);
  }

  /**
   * If the module returns a null service, checkNotNullFromProvides throws a NullPointerException
   * instead of letting the null reach the graph.
   */
  public static CardsServiceV3 provide(CoachMarkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoachMarkApi(retrofit));
  }
}
