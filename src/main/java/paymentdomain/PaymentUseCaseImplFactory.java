/*
 * The factory produces payment.data.PaymentRepositoryImpl, a class in a different package from the
 * app.payment.PaymentRepository it takes. get() takes the PaymentRepository from its provider and
 * wraps it through newInstance.
 */
package paymentdomain;

import app.payment.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.data.PaymentRepositoryImpl;

/**
 * Supplies the PaymentRemoteSource (payment.data.PaymentRepositoryImpl) over the payment repository; each get() builds a new one.
 */
public final class PaymentUseCaseImplFactory implements Factory<PaymentRepositoryImpl> {
  private final Provider<PaymentRepository> remoteDataSourceProvider;

  public PaymentUseCaseImplFactory(Provider<PaymentRepository> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    // The provider is asked again on every call and a new wrapper is built. Nothing is kept
    // between calls.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PaymentUseCaseImplFactory create(Provider<PaymentRepository> remoteDataSourceProvider) {
    return new PaymentUseCaseImplFactory(remoteDataSourceProvider);
  }

  public static PaymentRepositoryImpl newInstance(PaymentRepository remoteDataSource) {
    return new PaymentRepositoryImpl(remoteDataSource);
  }
}
