/*
 * Wraps RewardModule's LoyaltyApi2 creation as a Dagger Factory. get() asks the Retrofit provider
 * for an instance when it is called and hands it to the static provide method. Each get()
 * therefore reaches the module again, and this class caches nothing.
 */
package app.reward.di;

import javax.inject.Provider;

import api.loyalty.LoyaltyApi2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies LoyaltyApi2 from RewardModule.provideLoyaltyApi2, on the Retrofit instance of the provider.
 */
public final class LoyaltyApi2Factory implements Factory<LoyaltyApi2> {
  private final RewardModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoyaltyApi2Factory(RewardModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoyaltyApi2 get() {
    return provideLoyaltyApi2(module, retrofitProvider.get());
  }

  public static LoyaltyApi2Factory create(RewardModule module, Provider<Retrofit> retrofitProvider) {
    return new LoyaltyApi2Factory(module, retrofitProvider);
  }

  /**
   * Any caller without a factory instance can use this. A null from the module ends in a
   * NullPointerException here, so a non-null LoyaltyApi2 is what leaves this method.
   */
  public static LoyaltyApi2 provideLoyaltyApi2(RewardModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoyaltyApi2(retrofit));
  }
}
