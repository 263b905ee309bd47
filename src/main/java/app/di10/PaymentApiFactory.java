/*
 * Creates a LoyaltyPointsApi from Retrofit through MftgModule.provideMftgApi. The factory keeps
 * the module and a Retrofit provider. get fetches a Retrofit each call and forwards it to the
 * static providePaymentApi. CheckoutManagerFactory takes the LoyaltyPointsApi type this produces.
 */
package app.di10;

import app.fendemex.api.LoyaltyPointsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PaymentApiFactory implements Factory<LoyaltyPointsApi> {
  private final MftgModule mftgModule;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentApiFactory(MftgModule mftgModule, Provider<Retrofit> retrofitProvider) {
    this.mftgModule = mftgModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static PaymentApiFactory create(MftgModule mftgModule,
      Provider<Retrofit> retrofitProvider) {
    return new PaymentApiFactory(mftgModule, retrofitProvider);
  }

  public static LoyaltyPointsApi providePaymentApi(MftgModule instance, Retrofit retrofit) {
    // The LoyaltyPointsApi comes from MftgModule.provideMftgApi, then passes
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideMftgApi(retrofit));
  }

  @Override
  public LoyaltyPointsApi get() {
    // The Retrofit lookup runs on each call, before the module is asked.
    return providePaymentApi(mftgModule, retrofitProvider.get());
  }
}
