/*
 * On every get() call, the factory asks its provider for a CardsRepository and passes it to
 * newInstance, the only place here that calls the repository's constructor. create wraps a
 * provider for use in the component graph.
 */
package paymentcards;

import app.payment3.PaymentCardRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.cards.CardsRepository;

/**
 * Supplies a PaymentCardRepositoryImpl from its constructor; each get() builds a new one.
 */
public final class PaymentCardRepositoryImplFactory implements Factory<PaymentCardRepositoryImpl> {
  private final Provider<CardsRepository> remoteDataManagerProvider;

  public PaymentCardRepositoryImplFactory(Provider<CardsRepository> remoteDataManagerProvider) {
    this.remoteDataManagerProvider = remoteDataManagerProvider;
  }

  @Override
  public PaymentCardRepositoryImpl get() {
    // Nothing is cached here, so two get() calls give two repositories unless something outside
    // this class wraps the factory.
    return newInstance(remoteDataManagerProvider.get());
  }

  public static PaymentCardRepositoryImplFactory create(Provider<CardsRepository> remoteDataManagerProvider) {
    return new PaymentCardRepositoryImplFactory(remoteDataManagerProvider);
  }

  public static PaymentCardRepositoryImpl newInstance(CardsRepository remoteDataManager) {
    return new PaymentCardRepositoryImpl(remoteDataManager);
  }
}
